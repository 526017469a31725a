package fleet.frontend.editor

/**
 * What a find session looks for: the text, read as a regular expression when regex is set.
 */
data class TextSearchQuery(
  val text: String,
  val caseSensitive: Boolean = false,
  val wholeWords: Boolean = false,
  val regex: Boolean = false,
) {
  /**
   * Null for an empty query or an invalid regular expression: nothing is found then.
   */
  fun toRegex(): Regex? {
    if (text.isEmpty()) return null
    val pattern = (if (regex) text else Regex.escape(text)).let { if (wholeWords) "\\b(?:$it)\\b" else it }
    val options = if (caseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE)
    return runCatching { Regex(pattern, options) }.getOrNull()
  }
}
