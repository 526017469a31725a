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

class FrontendMainTest {
  @Test
  fun `a typed line and duplicateLine change the opened file's document`(@TempDir dir: Path) {
    val file = dir.resolve("notes.txt").apply { writeText("one\ntwo\n") }
    val out = ByteArrayOutputStream()
    val host = WindowManager("hello \n:duplicateLine\n".reader().buffered(), PrintStream(out, true))
    runBlocking { runFrontend(listOf(file.toString()), host) }
    val printed = out.toString()
    assertContains(printed, "notes.txt")
    assertContains(printed, "hello |one\ntwo\n")
    assertContains(printed, "hello one\nhello |one\ntwo\n")
  }
}
