package fleet.frontend.navigation

import fleet.frontend.runFrontend
import kotlinx.coroutines.runBlocking
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertTrue

class OpenAndNavigateTest {
  private fun run(input: String, vararg paths: Path): String {
    val out = ByteArrayOutputStream()
    val host = WindowManager(input.reader().buffered(), PrintStream(out, true))
    runBlocking { runFrontend(paths.map { it.toString() }, host) }
    return out.toString()
  }

  @Test
  fun `two files open as two tabs and back and forward move between them`(@TempDir dir: Path) {
    val a = dir.resolve("a.txt").apply { writeText("AAA\n") }
    val b = dir.resolve("b.txt").apply { writeText("BBB\n") }
    val printed = run("x\n:back\n:forward\n", a, b)
    assertContains(printed, "Tabs: a.txt | *b.txt\n|BBB\n")
    assertContains(printed, "Tabs: a.txt | *b.txt\nx|BBB\n")
    val back = printed.indexOf("Tabs: *a.txt | b.txt\n|AAA\n")
    assertTrue(back >= 0, printed)
    assertContains(printed.substring(back), "Tabs: a.txt | *b.txt\nx|BBB\n")
  }

  @Test
  fun `a missing file in an existing folder is created and opened`(@TempDir dir: Path) {
    val file = dir.resolve("new.txt")
    val printed = run("hi\n", file)
    assertTrue(file.exists())
    assertContains(printed, "Tabs: *new.txt\n|\n")
    assertContains(printed, "Tabs: *new.txt\nhi|\n")
  }
}
