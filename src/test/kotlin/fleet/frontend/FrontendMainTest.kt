/*
 * Runs the whole program on files with a fixed console input and checks the printed editor text.
 * runOnConsole returns once runFrontend ends, which the input's end brings about, and then gives
 * back everything printed.
 */
package fleet.frontend

import kotlinx.coroutines.runBlocking
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertContains

/** Runs the program on [paths] with [input] on the console, as a user does, and returns what it printed. */
internal fun runOnConsole(input: String, vararg paths: Path): String {
  val out = ByteArrayOutputStream()
  // Every input line is available at once.
  runBlocking { runFrontend(paths.map { it.toString() }, WindowManager(input.reader().buffered(), PrintStream(out, true))) }
  return out.toString()
}

class FrontendMainTest {
  @Test
  fun `a typed line and duplicateLine change the opened file's document`(@TempDir dir: Path) {
    val file = dir.resolve("notes.txt").apply { writeText("one\ntwo\n") }
    // "hello " is typed at the start of the first line; duplicateLine then copies that line below
    // it.
    val printed = runOnConsole("hello \n:duplicateLine\n", file)
    assertContains(printed, "notes.txt")
    assertContains(printed, "hello |one\ntwo\n")
    // The caret moves down onto the copy and keeps its column.
    assertContains(printed, "hello one\nhello |one\ntwo\n")
  }
}
