package fleet.frontend.editor

import fleet.frontend.runFrontend
import kotlinx.coroutines.runBlocking
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertContains

class EditorActionsTest {
  @TempDir
  lateinit var dir: Path

  private fun run(text: String, input: String): String {
    val file = dir.resolve("a.txt").apply { writeText(text) }
    val out = ByteArrayOutputStream()
    val host = WindowManager(input.reader().buffered(), PrintStream(out, true))
    runBlocking { runFrontend(listOf(file.toString()), host) }
    return out.toString()
  }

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
