package fleet.frontend.template

import fleet.api.FileAddress

/**
 * Describes the template that can be applied while creating new files.
 */
interface FileTemplate {
  /**
   * Returns an user-visible name of the template.
   */
  val name: String

  /**
   * Returns the file content based on the provided parameters.
   * @param name name of the created file
   * @param fileAddress directory to which the file is going to be written
   */
  suspend fun apply(
    name: String,
    fileAddress: FileAddress?,
  ): Result

  /**
   * Represents the file template result.
   * @property content content of the file.
   * @property caret proposed caret position.
   */
  data class Result(
    val content: String,
    val caret: Long,
  ) {
    companion object {
      fun fromString(templateString: String): Result {
        // Indentation is trimmed first, so the caret offset refers to the final text.
        val preparedText = templateString.trimIndent()
        val caretPos = preparedText.indexOf("<caret>").toLong()
        // Throws IllegalArgumentException when the template has no <caret> marker. Only the first
        // marker sets the offset, but every marker is removed; "ab<caret>c" gives content "abc"
        // and caret 2.
        require(caretPos >= 0)

        // The <caret> marker is removed from the text and its offset becomes the caret position.
        return Result(preparedText.replace("<caret>", ""), caretPos)
      }
    }
  }
}
