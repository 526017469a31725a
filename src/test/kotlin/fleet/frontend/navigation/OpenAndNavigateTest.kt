/*
 * Runs a console over scripted keystrokes and the files given to it, then checks the printed tab
 * rows and texts for opening, back and forward navigation, tab-limit reopening, and creating
 * missing files. Each test writes its files into a temporary folder, and one also writes a
 * settings file there that the console reads as the user home.
 */
package fleet.frontend.navigation

import fleet.frontend.jobs.Console
import fleet.frontend.runOnConsole
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.writeBytes
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class OpenAndNavigateTest {
  @Test
  fun `two files open as two tabs and back and forward move between them`(@TempDir dir: Path) {
    val a = dir.resolve("a.txt").apply { writeText("AAA\n") }
    val b = dir.resolve("b.txt").apply { writeText("BBB\n") }
    val printed = runOnConsole("x\n:back\n:forward\n", a, b)
    assertContains(printed, "Tabs: a.txt | *b.txt\n|BBB\n")
    // The edit shows that the caret of the reopened b.txt is restored where it was, right after
    // the typed "x".
    assertContains(printed, "Tabs: a.txt | *b.txt\nx|BBB\n")
    val back = printed.indexOf("Tabs: *a.txt | b.txt\n|AAA\n")
    assertTrue(back >= 0, printed)
    // Searching only past the back step checks that forward returns to b.txt with its edit kept.
    assertContains(printed.substring(back), "Tabs: a.txt | *b.txt\nx|BBB\n")
  }

  @Test
  fun `a binary file's tab enters the history`(@TempDir dir: Path) {
    val a = dir.resolve("a.txt").apply { writeText("AAA\n") }
    val bin = dir.resolve("bin.dat").apply { writeBytes(byteArrayOf(0, 1, 2)) }
    // bin.dat holds non-text bytes, yet back and forward still treat its tab as a history entry.
    val printed = runOnConsole(":back\n:forward\n", a, bin)
    val back = printed.indexOf("Tabs: *a.txt | bin.dat\n|AAA\n")
    assertTrue(back >= 0, printed)
    assertContains(printed.substring(back), "Tabs: a.txt | *bin.dat\n")
  }

  @Test
  fun `back and forward reopen the tabs that the tab limit closed, in their order, closing the least recently focused`(@TempDir dir: Path) {
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"editor.tabLimit": 2}""")
    val files = listOf("a", "b", "c").map { dir.resolve("$it.txt").apply { writeText("$it\n") } }
    // With a limit of two tabs, opening c.txt closes a.txt; back reopens it in its old place, and
    // forward closes the tab focused least recently.
    val printed = Console.withUserHome(dir) { runOnConsole(":back\n:back\n:forward\n:forward\n", *files.toTypedArray()) }
    assertContains(printed, "Tabs: b.txt | *a.txt\n")
    // The final tab row must be exactly b.txt and the active c.txt, with the message showing the
    // whole output on failure.
    assertEquals("b.txt | *c.txt\n|c\n", printed.substringAfterLast("Tabs: ").trimEnd() + "\n", printed)
  }

  @Test
  fun `a missing file in an existing folder is created and opened`(@TempDir dir: Path) {
    val file = dir.resolve("new.txt")
    // The folder exists but the file does not, so opening it creates an empty file that the typed
    // text then goes into.
    val printed = runOnConsole("hi\n", file)
    assertTrue(file.exists())
    assertContains(printed, "Tabs: *new.txt\n|\n")
    assertContains(printed, "Tabs: *new.txt\nhi|\n")
  }
}
