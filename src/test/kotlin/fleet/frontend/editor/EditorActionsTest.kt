/*
 * Runs the program on a one-file document through runOnConsole, feeding lines where a leading
 * colon names an action and other lines are typed text. Each test then looks for the expected
 * editor states in the printed output, where | marks a caret and brackets mark a selection.
 */
package fleet.frontend.editor

import fleet.frontend.runOnConsole
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertContains

class EditorActionsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Writes the text into a.txt under the temporary folder and returns everything printed while the
   * input was fed, so the file name can appear in the printed output.
   */
  private fun run(text: String, input: String): String = runOnConsole(input, dir.resolve("a.txt").apply { writeText(text) })

  @Test
  fun `deleteLine removes the caret's line`() {
    val printed = run("one\ntwo\nthree\n", ":arrowDown\n:deleteLine\n")
    assertContains(printed, "one\n|two\nthree\n")
    assertContains(printed, "a.txt\none\n|three\n")
  }

  @Test
  fun `moveLineDown and moveLineUp swap lines`() {
    val printed = run("one\ntwo\nthree\n", ":moveLineDown\n:moveLineUp\n")
    assertContains(printed, "two\n|one\nthree\n")
    // Cutting before the first match makes the second check see only states printed after the
    // moveLineDown state, since the opening state alone would also contain the expected text.
    assertContains(printed.substringAfter("|one\nthree"), "|one\ntwo\nthree\n")
  }

  @Test
  fun `arrowRight then typing lands after the first char`() {
    val printed = run("abc\n", ":arrowRight\nX\n")
    assertContains(printed, "a|bc\n")
    assertContains(printed, "aX|bc\n")
  }

  @Test
  fun `deleteBackward removes the char before the caret`() {
    val printed = run("abc\n", "XY\n:deleteBackward\n")
    assertContains(printed, "XY|abc\n")
    assertContains(printed.substringAfter("XY|abc"), "X|abc\n")
  }

  @Test
  fun `typing replaces a shiftArrowRight selection`() {
    val printed = run("abc\n", ":shiftArrowRight\nZ\n")
    assertContains(printed, "[a]|bc\n")
    assertContains(printed, "Z|bc\n")
  }
}
