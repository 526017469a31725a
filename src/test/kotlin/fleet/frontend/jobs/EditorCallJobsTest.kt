/*
 * Calls editor jobs directly in the kernel's context while a console-run program keeps printing
 * its state. It covers save and save-as with their dialogs, the folder dialog, file templates,
 * search sessions, interlines, range markers, clipboard history and cancellable editor sagas. A
 * job that waits for a dialog is started with async in the kernel scope. The test thread then
 * waits for each prompt in the printed output, sends the answer line, and only afterwards awaits
 * the job with a timeout.
 */
package fleet.frontend.jobs

import andel.lines.Interline
import andel.lines.LineBasedHeight
import andel.operation.Operation
import andel.text.TextRange
import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.api.name
import fleet.frontend.clipboard.CopyBufferState
import fleet.frontend.clipboard.putToClipboard
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.SEARCH_LAYER
import fleet.frontend.editor.TextSearchEditor
import fleet.frontend.editor.TextSearchQuery
import fleet.frontend.editor.TextSearchRangeThreshold
import fleet.frontend.editor.TextSearchSessionComponentEntity
import fleet.frontend.editor.doSearch
import fleet.frontend.editor.createRangeMarker
import fleet.frontend.editor.isBusy
import fleet.frontend.editor.withEditorCancellation
import fleet.frontend.editor.actions.saveAsDocument
import fleet.frontend.editor.actions.saveDocument
import fleet.frontend.fsd.localFileAddress
import fleet.frontend.fsd.showSelectFolderDialog
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.editor.scratch.openScratchEditor
import fleet.frontend.editorText
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.common.settings.querySettingsKey
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.tabs
import fleet.frontend.navigation.createLocalDocument
import fleet.frontend.template.FileTemplate
import fleet.frontend.template.applyFileTemplate
import fleet.frontend.template.fileTemplateChooser
import fleet.frontend.template.openFileTemplateChooser
import fleet.kernel.change
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Editor jobs that the program offers as calls: made after the start, as their callers make them. */
class EditorCallJobsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * The active entry of the last focused window's focused tab group, cast to an editor layout; the
   * cast fails if anything else is active.
   */
  private fun editorLayout() = lastFocusedWindow().lastFocusedSplit.active as EditorLayoutEntity


  @Test
  fun `save trims trailing spaces except on caret lines and a document with no file is refused`() {
    val file = dir.resolve("a.txt").apply { writeText("a  \nb  \n") }
    Console(file).use { c ->
      val document = editorLayout().editor.document
      // The caret sits on the first line, so its trailing spaces stay while the second line's are
      // trimmed; the printed editor text shows the open document was trimmed as well.
      assertTrue(c.call { saveDocument(document) })
      assertEquals("a  \nb\n", file.readText())
      assertEquals("|a  \nb\n", editorText(editorLayout().editor))
      val noFile = c.call { change { createLocalDocument(andel.text.Text.makeText("x")) } }
      // A document created in memory has no file behind it, and saveDocument refuses it with
      // IllegalArgumentException.
      assertFailsWith<IllegalArgumentException> { c.call { saveDocument(noFile) } }
    }
  }

  @Test
  fun `a scratch saved onto a file open in a tab replaces it and the tab shows it`() {
    val file = dir.resolve("b.txt").apply { writeText("old\n") }
    Console(file).use { c ->
      val scratch = c.call { openScratchEditor("", lastFocusedWindow(), null) } as EditorLayoutEntity
      c.send("new")
      // Started with async because saving a scratch suspends until the file dialog and the replace
      // question are answered, and only the test thread can send those answers.
      val saved = c.kernel.coroutineScope.async { saveDocument(scratch.editor.document) }
      c.waitUntil("the file dialog") { c.printed.contains("Save: path") }
      c.send(file.toString())
      c.waitUntil("the replace question") { c.printed.contains("Do you want to replace it?") }
      c.send("Replace")
      // On failure, the printed output becomes the assertion message, so the dialogs shown so far
      // can be read in the report.
      runCatching { assertTrue(c.call { withTimeout(10_000) { saved.await() } }) }.onFailure { throw AssertionError(c.printed, it) }
      assertEquals("new", file.readText())
      val tab = lastFocusedWindow().lastFocusedSplit.tabs.single() as EditorLayoutEntity
      assertEquals("b.txt", tab.fileAddress?.name)
      assertEquals("new", tab.editor.document.text.toString())
    }
  }

  @Test
  fun `save as through the native dialog shows a file error as a notification and asks again`() {
    // withUserHome makes dir the user's home, so this file becomes the settings file that turns on
    // the system file dialog.
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"useSystemFileDialog": true}""")
    Console.withUserHome(dir) {
      Console(dir.resolve("a.txt").apply { writeText("text\n") }).use { c ->
        c.waitUntil("the setting read") { querySettingsKey(FleetFrontendSettingsKeys.useSystemFileDialog) }
        val saved = c.kernel.coroutineScope.async { saveAsDocument(editorLayout().editor.document) }
        // A 300-character name exceeds the usual 255-byte file name limit, so the write fails with
        // a file error.
        val tooLong = dir.resolve("b".repeat(300) + ".txt").toString()
        c.waitUntil("the save dialog") { c.printed.contains("Save File: path") }
        c.send(tooLong)
        // A second prompt shows that the error did not end the job and the dialog was offered
        // again.
        c.waitUntil("the dialog again") { Regex("Save File: path").findAll(c.printed).count() == 2 }
        // The empty answer closes the dialog without a choice, so saveAsDocument gives null.
        c.send("")
        assertEquals(null, c.call { withTimeout(10_000) { saved.await() } })
        assertContains(c.printed, Regex("Notification: Error: .*File name too long"))
      }
    }
  }

  @Test
  fun `the native folder dialog takes a path in its folder and asks again for one of another kind`() {
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"useSystemFileDialog": true}""")
    val sub = dir.resolve("sub").createDirectories()
    Console.withUserHome(dir) {
      Console(dir.resolve("a.txt").apply { writeText("text\n") }).use { c ->
        c.waitUntil("the setting read") { querySettingsKey(FleetFrontendSettingsKeys.useSystemFileDialog) }
        // Waits for the (i + 1)-th prompt before sending line i, so each line reaches a fresh
        // dialog and none is typed into the editor.
        fun answer(prompt: String, vararg lines: String) = lines.forEachIndexed { i, line ->
          c.waitUntil("the dialog") { Regex(prompt).findAll(c.printed).count() == i + 1 }
          c.send(line)
        }
        val folder = c.kernel.coroutineScope.async {
          // The callback hands the chosen folder to the deferred and closes the dialog; the job's
          // result is whatever the dialog accepted.
          CompletableDeferred<FileAddress>().also { chosen ->
            showSelectFolderDialog(lastFocusedWindow(), localFileAddress(dir)) { chosen.complete(it); ConfirmDialogCommand.CLOSE }
          }.await()
        }
        // a.txt names a file, so the dialog asks again; sub is taken relative to dir, the folder
        // the dialog opens in.
        answer("Select Folder: path", "a.txt", "sub")
        assertEquals(localFileAddress(sub), c.call { withTimeout(10_000) { folder.await() } })
      }
    }
  }

  @Test
  fun `a file template chooser stays while templates are applied and a typed edit closes it`() {
    Console(dir.resolve("A.kt").apply { writeText("") }).use { c ->
      val editor = editorLayout().editor
      // The template's text becomes the result, with NAME replaced by the name given; the file
      // here is A.kt and the expected text uses A, and the printed caret sits where the marker
      // was.
      fun template(text: String) = object : FileTemplate {
        override val name = text
        override suspend fun apply(name: String, fileAddress: FileAddress?) = FileTemplate.Result.fromString(text.replace("NAME", name))
      }
      c.call { change { openFileTemplateChooser(editor) } }
      val chooser = editor.fileTemplateChooser!!
      for (text in listOf("class NAME<caret>", "object NAME { <caret> }")) {
        // The template is set inside a change and applied after it; applying again replaces the
        // earlier result, so only the second template's text is left.
        c.call { change { chooser.currentTemplate = template(text) }; chooser.applyFileTemplate() }
        assertEquals(chooser, editor.fileTemplateChooser)
      }
      assertEquals("object A { | }", editorText(editor))
      c.send("x")
      // Typing into the editor, unlike applying a template, closes the chooser.
      assertEquals(null, editor.fileTemplateChooser)
    }
  }

  @Test
  fun `interlines and range markers follow typing, find sessions count their matches`() {
    val file = dir.resolve("a.txt").apply { writeText("Foo foo food\n") }
    Console(file).use { c ->
      val editor = editorLayout().editor
      // the find action is absent: the session is opened and first searched as it would do
      fun find(query: TextSearchQuery) = c.call {
        // A session with a 64 KiB range threshold on the search layer, searched once over an empty
        // operation covering the whole text.
        change {
          new(TextSearchSessionComponentEntity::class) {
            this.editor = editor; document = editor.document; this.query = query; rangeThreshold = TextSearchRangeThreshold(64 * 1024); layer = SEARCH_LAYER
          }.also { doSearch(this, it, TextSearchEditor(editor, oneLine = false), query, Operation.empty(editor.document.text.charsCount()), true) }
        }
      }
      // Each counted session is deleted right after its count is read; the session kept further
      // down is the one that follows later edits.
      fun count(query: TextSearchQuery) = find(query).let { s -> c.call { change { s.totalCount.also { delete(s) } } } }
      // In "Foo foo food", case-insensitive "foo" matches Foo, foo and the start of food (3).
      // Case-sensitive matching drops Foo (2), whole words drops food (2), and fo+d matches only
      // food (1). The unbalanced "(fo" gives 0 matches rather than an error.
      assertEquals(3, count(TextSearchQuery("foo")))
      assertEquals(2, count(TextSearchQuery("foo", caseSensitive = true)))
      assertEquals(2, count(TextSearchQuery("foo", wholeWords = true)))
      assertEquals(1, count(TextSearchQuery("fo+d", regex = true)))
      assertEquals(0, count(TextSearchQuery("(fo", regex = true)))
      c.send(":gotoDocumentStart")
      val interline = object : Interline {
        override val binding = Interline.Binding.BelowLine
        override val height = LineBasedHeight(LineBasedHeight.fromRatio(1f))
      }
      // The interline covers offsets 4 to 7, the second foo, and the marker covers 8 to 12, food
      // plus its newline.
      val interlineId = c.call { change { editorLayout().addInterline(interline, 4, 7) } }
      val marker = c.call { change { createRangeMarker(editor.document, TextRange(8, 12)) } }
      c.send("XY")
      assertEquals("XY|Foo foo food\n", c.text)
      val moved = editorLayout().editorMarkup.interlines.findById(interlineId)!!
      // Typing XY at offset 0 adds 2 characters before both ranges: the interline moves from 4..7
      // to 6..9 and the marker from 8..12 to 10..14.
      assertEquals(6L to 9L, moved.from to moved.to)
      assertEquals(TextRange(10, 14), marker.getRange())
      // a find session selects its first match after the caret and searches again after an edit
      val session = find(TextSearchQuery("foo"))
      // After typing XY the caret is at offset 2, and the first match at or after it, Foo at 2..5,
      // is selected.
      assertEquals("XY[Foo]| foo food\n", editorText(editor))
      c.send(":gotoDocumentEnd")
      c.send("foo")
      assertEquals("XYFoo foo food\nfoo|", c.text)
      // The match typed at the end raises the live session's count from 3 to 4, which shows the
      // edit triggered a new search.
      assertEquals(4, session.totalCount)
    }
  }

  @Test
  fun `clipboard history puts a repeated entry first and keeps at most 25`() {
    Console(dir.resolve("a.txt").apply { writeText("") }).use { c ->
      fun history() = byEntityType(CopyBufferState::class).single().content.toList()
      // Putting a again moves it to the front instead of adding a second copy, giving a, b.
      c.call { for (t in listOf("a", "b", "a")) putToClipboard(c.kernel, c.host, t) }
      assertEquals(listOf("a", "b"), history())
      c.call { putToClipboard(c.kernel, c.host, listOf("x", "y")) }
      // A list of strings is joined with the platform's line separator into a single entry.
      assertEquals("x" + System.lineSeparator() + "y", history().first())
      c.call { (1..30).forEach { putToClipboard(c.kernel, c.host, "t$it") } }
      assertEquals(25, history().size)
      // After 30 more entries only 25 are kept, newest first, so t30 leads.
      assertEquals("t30", history().first())
    }
  }

  @Test
  fun `cancellable editor sagas keep the editor busy until an edit or cancel ends them`() {
    Console(dir.resolve("a.txt").apply { writeText("abc\n") }).use { c ->
      val editor = editorLayout().editor
      // awaitCancellation keeps the saga running, so only the editor can end it; by default the
      // next edit cancels it.
      val onEdit = c.kernel.coroutineScope.launch { withEditorCancellation(editor) { awaitCancellation() } }
      c.waitUntil("busy") { editor.isBusy }
      c.send("x")
      c.waitUntil("cancelled by the edit") { onEdit.isCancelled }
      // The typed x still lands in the document while it cancels the saga.
      assertEquals("x|abc\n", c.text)
      c.waitUntil("not busy") { !editor.isBusy }
      val untilCancel = c.kernel.coroutineScope.launch { withEditorCancellation(editor, cancelOnEdit = false) { awaitCancellation() } }
      c.waitUntil("busy") { editor.isBusy }
      c.send("y")
      // With cancelOnEdit off, typing leaves the saga running.
      assertFalse(untilCancel.isCancelled)
      // While such a saga runs, a cancel action is offered and it ends the saga.
      assertFalse(c.send(":cancel").contains("No action handled"))
      c.waitUntil("cancelled by :cancel") { untilCancel.isCancelled }
    }
  }
}
