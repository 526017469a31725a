/*
 * Checks editing actions through the console, detection of binary files, multi-file diffs, the
 * user settings schema, languages and icons by file type, and analytics payloads. console writes
 * a.txt and runs the whole program with typed input, returning what it printed. In that text "|"
 * marks the caret and brackets mark a selection. started launches the frontend on given files,
 * runs a block in the kernel's context with a 20-second limit, and always cancels the kernel's
 * scope afterwards.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.api.WorkspaceId
import fleet.api.codeinsight.GlobalDiff
import fleet.common.document.DocumentFileEntity
import fleet.common.document.languageId
import fleet.common.settings.SettingsLocation
import fleet.common.settings.settingsEP
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.undo.RefactoringNotificationInfoEntity
import fleet.frontend.fus.FleetWorkspaceAnalytics
import fleet.frontend.icons.IconKeys
import fleet.frontend.jobs.Console
import fleet.frontend.layout.BinaryFileLayoutEntity
import fleet.frontend.layout.lastFocusedWindowOrNull
import fleet.frontend.layout.tabs
import fleet.frontend.settings.settingsSchema
import fleet.frontend.util.applyDiff
import fleet.kernel.Kernel
import fleet.kernel.pairs
import fleet.kernel.waitFor
import fleet.reporting.fus.api.FusApi
import fleet.reporting.fus.api.FusEventLogger
import fleet.schema.common.ObjectSchema
import fleet.util.UID
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import noria.model.CommonDataKeys
import noria.model.Trigger
import noria.model.dimensions.Point
import noria.ui.components.Analytics
import noria.ui.core.Initiator
import noria.ui.events.Chord
import noria.windowManagement.api.MouseButton
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import kotlin.io.path.readText
import kotlin.io.path.writeBytes
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TextAndPlatformJobsTest {
  @TempDir
  lateinit var dir: Path

  /** Runs the program on a file holding [text] with [input] on the console; returns what it printed. */
  private fun console(text: String, input: String): String = runOnConsole(input, dir.resolve("a.txt").apply { writeText(text) })

  /** Starts the program on [paths] and runs [f] in its kernel's context. */
  private fun <T> started(vararg paths: Path, f: suspend (Kernel) -> T): T = runBlocking {
    // The host gets empty input and discards its output, because these tests inspect entities, not
    // printed text.
    val kernel = startFrontend(paths.map { it.toString() }, WindowManager("".reader().buffered(), PrintStream(ByteArrayOutputStream(), true)))
    try {
      withContext(kernel.coroutineScope.coroutineContext) { withTimeout(20_000) { f(kernel) } }
    }
    finally {
      kernel.coroutineScope.cancel()
    }
  }

  @Test
  fun `duplicateLine selects the copy of a selection and puts the caret on the copy of the last line`() {
    // Two shiftArrowRight select "on" in "one". duplicateLine inserts a copy right after the
    // selection and selects the copy, giving "on[on]|e".
    assertContains(console("one\ntwo\n", ":shiftArrowRight\n:shiftArrowRight\n:duplicateLine\n"), "on[on]|e\ntwo\n")
    // With no final line break, the caret at the end of "gamma" makes duplicateLine add a second
    // "gamma" line, with the caret after the copy.
    assertContains(console("alpha\nbeta\ngamma", ":gotoDocumentEnd\n:duplicateLine\n"), "alpha\nbeta\ngamma\ngamma|\n")
  }

  @Test
  fun `moveLineDown leaves the line above the final line break`() {
    val printed = console("alpha\nbeta\n", ":arrowDown\n:moveLineDown\n")
    // Takes the state printed after the last "a.txt" header and drops its trailing newline.
    // moveLineDown on "beta", just above the final break, leaves the text as it was, with the
    // caret at the start of "beta".
    assertEquals("alpha\n|beta\n", printed.substringAfterLast("a.txt\n").removeSuffix("\n"))
    // No blank line may appear, which would mean "beta" moved past the final line break.
    assertFalse(printed.contains("alpha\n\n"))
  }

  @Test
  fun `moveLineUp moves the empty line after the final line break and moveLineDown brings it back`() {
    // drop(2) removes the text before the first "Tabs: " header and the first printed state. The
    // four that remain are compared in order with the four commands.
    val states = console("alpha\nbeta\ngamma\ndelta\n", ":gotoDocumentEnd\n:moveLineUp\n:moveLineDown\n:moveLineDown\n").split("Tabs: ").drop(2)
    // From the empty last line, moveLineUp puts that empty line above "delta". The first
    // moveLineDown restores the text, and the second changes nothing.
    assertEquals(listOf("alpha\nbeta\ngamma\ndelta\n|", "alpha\nbeta\ngamma\n|\ndelta", "alpha\nbeta\ngamma\ndelta\n|", "alpha\nbeta\ngamma\ndelta\n|"),
                 states.map { Console.editorOf("Tabs: $it") })
  }

  @Test
  fun `a png and a file with NUL bytes open in binary tabs with their bytes loaded`() {
    val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 0, 0, 0, 13, 'I'.code.toByte())
    // The NUL character in the middle is what makes this .dat file binary, per the test's title.
    val data = "abc\u0000def".toByteArray()
    val image = dir.resolve("image.png").apply { writeBytes(png) }
    val dat = dir.resolve("data.dat").apply { writeBytes(data) }
    started(image, dat) {
      // Waits until both binary layouts have their bytes loaded, not just until their tabs exist.
      waitFor { byEntityType(BinaryFileLayoutEntity::class).count { it.bytes != null } == 2 }
      val tabs = lastFocusedWindowOrNull()!!.lastFocusedSplit.tabs.associateBy { it.displayName }
      // Each tab's bytes must match the bytes written to disk exactly.
      assertTrue(assertIs<BinaryFileLayoutEntity>(tabs["image.png"]).bytes!!.contentEquals(png))
      assertTrue(assertIs<BinaryFileLayoutEntity>(tabs["image.png"]).sureBinary)
      assertTrue(assertIs<BinaryFileLayoutEntity>(tabs["data.dat"]).bytes!!.contentEquals(data))
    }
  }

  @Test
  fun `applyDiff over two files changes both on disk, returns and creates its refactoring notice`() {
    val opened = dir.resolve("opened.txt").apply { writeText("x\n") }
    val a = dir.resolve("a.txt").apply { writeText("old a\n") }
    val b = dir.resolve("b.txt").apply { writeText("old b\n") }
    started(opened) {
      // The host id comes from the opened document's address, so the diff's file addresses refer
      // to the same host.
      val hostId = byEntityType(DocumentFileEntity::class).first().fileAddress.hostId
      // Each address maps to the whole new content of that file. Neither a.txt nor b.txt is open
      // in an editor.
      applyDiff(GlobalDiff(mapOf(FileAddress(hostId, ProtocolPath.fromNioPath(a)) to "new a\n", FileAddress(hostId, ProtocolPath.fromNioPath(b)) to "new b\n")))
      assertEquals("new a\n", a.readText())
      assertEquals("new b\n", b.readText())
      // Exactly one refactoring notice is created, its message counts the two files, and its stats
      // count two affected files.
      val notice = byEntityType(RefactoringNotificationInfoEntity::class).single()
      assertEquals("2 files changed during Refactoring", notice.message)
      assertEquals(2, notice.stats.affectedFiles)
    }
  }

  @Test
  fun `the user settings schema has a property for every user setting`() {
    started {
      // Keeps the keys of all registered settings whose locations include LOCAL.
      val keys = pairs(settingsEP).map { it.second }.filter { SettingsLocation.LOCAL in it.locations }.map { it.key }
      val schema = settingsSchema(setOf(SettingsLocation.LOCAL)) as ObjectSchema
      // containsAll lets the schema hold extra properties, but every local setting key must appear
      // in it.
      assertTrue(schema.properties.keys.containsAll(keys))
    }
  }

  @Test
  fun `opened files get the language and icon of their media type, an unknown extension none`() {
    // Each file is paired with the language id its extension should give, and the unknown
    // extension with null.
    val files = listOf("a.kt" to "kotlin", "b.py" to "python", "c.json" to "json", "d.md" to "markdown", "e.zzz" to null)
      .map { (name, language) -> dir.resolve(name).apply { writeText("x\n") } to language }
    started(*files.map { it.first }.toTypedArray()) {
      val tabs = lastFocusedWindowOrNull()!!.lastFocusedSplit.tabs.associateBy { it.displayName }
      for ((file, language) in files) {
        val layout = assertIs<EditorLayoutEntity>(tabs[file.fileName.toString()])
        assertEquals(language, layout.editor.document.languageId?.id, file.fileName.toString())
      }
      // Icons are listed in file order. The unknown extension e.zzz is expected to get the plain
      // text-file icon.
      val icons = with(IconKeys.FileTypes) { listOf(Kotlin, Python, json, markdown, textFile) }
      assertEquals(icons, files.map { tabs[it.first.fileName.toString()]!!.icon })
      assertNull(tabs["e.zzz"].let { (it as EditorLayoutEntity).editor.document.languageId })
    }
  }

  @Test
  fun `a click position and a shortcut with a modifier are recorded as the project builds them`() {
    val file = dir.resolve("a.txt").apply { writeText("one\n") }
    started(file) { kernel ->
      val logger = FusEventLogger(print = false)
      FleetWorkspaceAnalytics(FusApi(logger), WorkspaceId(UID.random()))
        .logClick(Analytics.Metadata(Analytics.ComponentType.Button), MouseButton.Left, 1, Point(12.5, 40.0), null)
      val click = logger.events.single { it.event == "component.clicked" }.data
      assertEquals(12.5, click["positionX"])
      assertEquals(40.0, click["positionY"])

      // The context carries the test's logger, a keyboard initiator and the chord ctrl+d, which
      // the invoked event is expected to log as its shortcut.
      val context = frontendActionContext(kernel).put(FleetDataKeys.fusApi, FusApi(logger))
        .put(CommonDataKeys.initiator, Initiator.KeyboardEvent)
        .put(CommonDataKeys.invocationChord, Chord.parse("ctrl+d").getOrThrow())
      // The second element of the result may be null. When it is not, it is awaited so the action
      // finishes.
      FleetActionManager().performActionImpl(context, setOf(Trigger("duplicateLine"))).second?.await()
      // Polls every 10 ms until the invoked event is logged.
      while (logger.events.none { it.event == "action.invoked" }) delay(10)
      // The shortcut is logged as its parts, ["ctrl", "d"], not as one string.
      assertEquals(listOf("ctrl", "d"), logger.events.single { it.event == "action.invoked" }.data["shortcut"])
    }
  }
}
