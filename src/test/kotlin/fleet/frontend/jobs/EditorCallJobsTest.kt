package fleet.frontend.jobs

import andel.lines.Interline
import andel.lines.LineBasedHeight
import andel.text.TextRange
import com.jetbrains.rhizomedb.byEntityType
import fleet.api.name
import fleet.api.workspace.document.UndoApi.GlobalCommandStats
import fleet.common.document.GlobalUndoGroup
import fleet.frontend.clipboard.CopyBufferState
import fleet.frontend.clipboard.putToClipboard
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.TextSearchQuery
import fleet.frontend.editor.createRangeMarker
import fleet.frontend.editor.isBusy
import fleet.frontend.editor.startTextSearch
import fleet.frontend.editor.undo.RefactoringNotificationInfoEntity
import fleet.frontend.editor.undo.UndoNotificationInfoEntity
import fleet.frontend.editor.withEditorCancellation
import fleet.frontend.editor.actions.saveAsDocument
import fleet.frontend.editor.actions.saveDocument
import fleet.frontend.editor.scratch.openScratchEditor
import fleet.frontend.editorText
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.common.settings.querySettingsKey
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.tabs
import fleet.frontend.navigation.createLocalDocument
import fleet.frontend.notifications.ErrorNotification
import fleet.frontend.user.currentUser
import fleet.kernel.change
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

  private fun editorLayout() = lastFocusedWindow().lastFocusedSplit.active as EditorLayoutEntity


  @Test
  fun `save trims trailing spaces except on caret lines and a document with no file is refused`() {
    val file = dir.resolve("a.txt").apply { writeText("a  \nb  \n") }
    Console(file).use { c ->
      val document = editorLayout().editor.document
      assertTrue(c.call { saveDocument(document) })
      assertEquals("a  \nb\n", file.readText())
      assertEquals("|a  \nb\n", editorText(editorLayout().editor))
      val noFile = c.call { change { createLocalDocument(andel.text.Text.makeText("x")) } }
      assertFailsWith<IllegalArgumentException> { c.call { saveDocument(noFile) } }
    }
  }

  @Test
  fun `save as writes the document to the name given in the file dialog`() {
    Console(dir.resolve("a.txt").apply { writeText("text\n") }).use { c ->
      val target = dir.resolve("b.txt")
      val before = c.printed.length
      val saved = c.kernel.coroutineScope.async { saveAsDocument(editorLayout().editor.document) }
      // the host prints the file dialog, the next line answers it
      c.waitUntil("the file dialog") { c.printed.length != before }
      c.send(target.toString())
      runCatching { c.call { withTimeout(10_000) { saved.await() } } }.onFailure { throw AssertionError(c.printed, it) }
      assertEquals("text\n", target.readText())
    }
  }

  @Test
  fun `a scratch saved onto a file open in a tab replaces it and the tab shows it`() {
    val file = dir.resolve("b.txt").apply { writeText("old\n") }
    Console(file).use { c ->
      val scratch = c.call { openScratchEditor("", lastFocusedWindow(), null) } as EditorLayoutEntity
      c.send("new")
      val saved = c.kernel.coroutineScope.async { saveDocument(scratch.editor.document) }
      c.waitUntil("the file dialog") { c.printed.contains("Save: path") }
      c.send(file.toString())
      c.waitUntil("the replace question") { c.printed.contains("Do you want to replace it?") }
      c.send("Replace")
      runCatching { assertTrue(c.call { withTimeout(10_000) { saved.await() } }) }.onFailure { throw AssertionError(c.printed, it) }
      assertEquals("new", file.readText())
      val tab = lastFocusedWindow().lastFocusedSplit.tabs.single() as EditorLayoutEntity
      assertEquals("b.txt", tab.fileAddress?.name)
      assertEquals("new", tab.editor.document.text.toString())
    }
  }

  @Test
  fun `save as through the native dialog shows a file error as a notification and asks again`() {
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"useSystemFileDialog": true}""")
    Console.withUserHome(dir) {
      Console(dir.resolve("a.txt").apply { writeText("text\n") }).use { c ->
        c.waitUntil("the setting read") { querySettingsKey(FleetFrontendSettingsKeys.useSystemFileDialog) }
        val saved = c.kernel.coroutineScope.async { saveAsDocument(editorLayout().editor.document) }
        c.waitUntil("the save dialog") { c.printed.contains("Save File: path") }
        c.send(dir.resolve("missing/b.txt").toString())
        c.waitUntil("the dialog again") { Regex("Save File: path").findAll(c.printed).count() == 2 }
        c.send("")
        assertEquals(null, c.call { withTimeout(10_000) { saved.await() } })
        assertContains(c.printed, "Notification: Error")
        assertEquals(listOf(dir.resolve("missing/b.txt").toString()), byEntityType(ErrorNotification::class).map { it.message })
      }
    }
  }

  @Test
  fun `interlines and range markers follow typing, find sessions count their matches`() {
    val file = dir.resolve("a.txt").apply { writeText("Foo foo food\n") }
    Console(file).use { c ->
      val editor = editorLayout().editor
      fun count(query: TextSearchQuery) = c.call {
        change { startTextSearch(editor, query).let { s -> s.totalCount.also { delete(s) } } }
      }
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
      val interlineId = c.call { change { editorLayout().addInterline(interline, 4, 7) } }
      val marker = c.call { change { createRangeMarker(editor.document, TextRange(8, 12)) } }
      c.send("XY")
      assertEquals("XY|Foo foo food\n", c.text)
      val moved = editorLayout().editorMarkup.interlines.findById(interlineId)!!
      assertEquals(6L to 9L, moved.from to moved.to)
      assertEquals(TextRange(10, 14), marker.getRange())
      // a find session selects its first match after the caret and searches again after an edit
      val session = c.call { change { startTextSearch(editor, TextSearchQuery("foo")) } }
      assertEquals("XY[Foo]| foo food\n", editorText(editor))
      c.send(":gotoDocumentEnd")
      c.send("foo")
      assertEquals("XYFoo foo food\nfoo|", c.text)
      assertEquals(4, session.totalCount)
    }
  }

  @Test
  fun `clipboard history puts a repeated entry first and keeps at most 25`() {
    Console(dir.resolve("a.txt").apply { writeText("") }).use { c ->
      fun history() = byEntityType(CopyBufferState::class).single().content.toList()
      c.call { for (t in listOf("a", "b", "a")) putToClipboard(c.kernel, c.host, t) }
      assertEquals(listOf("a", "b"), history())
      c.call { putToClipboard(c.kernel, c.host, listOf("x", "y")) }
      assertEquals("x" + System.lineSeparator() + "y", history().first())
      c.call { (1..30).forEach { putToClipboard(c.kernel, c.host, "t$it") } }
      assertEquals(25, history().size)
      assertEquals("t30", history().first())
    }
  }

  @Test
  fun `cancellable editor sagas keep the editor busy until an edit or cancel ends them`() {
    Console(dir.resolve("a.txt").apply { writeText("abc\n") }).use { c ->
      val editor = editorLayout().editor
      val onEdit = c.kernel.coroutineScope.launch { withEditorCancellation(editor) { awaitCancellation() } }
      c.waitUntil("busy") { editor.isBusy }
      c.send("x")
      c.waitUntil("cancelled by the edit") { onEdit.isCancelled }
      assertEquals("x|abc\n", c.text)
      c.waitUntil("not busy") { !editor.isBusy }
      val untilCancel = c.kernel.coroutineScope.launch { withEditorCancellation(editor, cancelOnEdit = false) { awaitCancellation() } }
      c.waitUntil("busy") { editor.isBusy }
      c.send("y")
      assertFalse(untilCancel.isCancelled)
      assertFalse(c.send(":cancel").contains("No action handled"))
      c.waitUntil("cancelled by :cancel") { untilCancel.isCancelled }
    }
  }

  @Test
  fun `undo and refactoring notices tell what was done`() {
    Console(dir.resolve("a.txt").apply { writeText("") }).use { c ->
      c.call {
        change {
          val user = currentUser()
          val group = new(GlobalUndoGroup::class) { ref = 7; this.user = user; finished = true; commandStats = GlobalCommandStats() }
          fun undo(redo: Boolean, desc: String?, stats: GlobalCommandStats) = new(UndoNotificationInfoEntity::class) {
            globalUndoLogRef = group.ref; isRedo = redo; changeDescription = desc; this.stats = stats; problems = emptyList()
          }
          assertEquals("5 changes in 2 files reverted during Undo 'Rename'", undo(false, "Rename", GlobalCommandStats(affectedFiles = 2, totalChanges = 5)).message)
          assertEquals("3 changes reverted during Redo", undo(true, null, GlobalCommandStats(totalChanges = 3)).message)
          assertEquals("3 files changed, 1 files removed during Undo",
                       undo(false, "", GlobalCommandStats(changedFiles = 3, createdFiles = 0, removedFiles = 1, movedFiles = 0, totalChanges = 1)).message)
          assertEquals("Nothing changed during Redo 'Move'", undo(true, "Move", GlobalCommandStats(0, 0, 0, null, null, 0)).message)
          val refactoring = new(RefactoringNotificationInfoEntity::class) {
            globalUndoLogRef = 8; changeDescription = "Rename"; captionP = "Refactoring"; stats = GlobalCommandStats(affectedFiles = 4); problems = emptyList()
          }
          assertEquals("Applying Rename to 4 files", refactoring.message)
          new(GlobalUndoGroup::class) { ref = 8; this.user = user; finished = true; commandStats = GlobalCommandStats() }
          assertEquals("4 files affected by Rename", refactoring.message)
          assertEquals("Refactoring", refactoring.caption)
        }
      }
    }
  }
}
