/*
 * Feeds console lines to the program and, after each, compares the focused editor's printed text,
 * where | marks a caret and brackets mark a selection. It covers deletion, case toggling, caret
 * motion with shift forms, multiple carets, cancel, editor notifications, soft wrap and the
 * modifier shortcut preview. Every console line goes through the program's action manager, and a
 * line that no action takes prints a No action handled message.
 */
package fleet.frontend.jobs

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import fleet.frontend.FeatureFlags
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import fleet.frontend.editor.components.EditorPopupEntity
import fleet.frontend.editor.components.showEditorNotification
import fleet.frontend.editor.softWrapEnabled
import fleet.frontend.editor.actions.EditorGoToActionPreviewEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.kernel.change
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Editor jobs from the console: each line goes through the program's action manager as the host sends it. */
class EditorConsoleJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun console(text: String) = Console(dir.resolve("a.txt").apply { writeText(text) })

  /**
   * Fails if no action took the line, then compares the whole editor text. The message carries the
   * printed output and the active layout, read through runCatching so that a failing lookup cannot
   * hide the real mismatch.
   */
  private fun Console.step(line: String, expected: String) {
    val printed = send(line)
    assertFalse(printed.contains("No action handled"), "$line: $printed")
    assertEquals(expected, text, "after $line: $printed ${runCatching { lastFocusedWindow().lastFocusedSplit.active }}")
  }

  @Test
  fun `deleting forward, by word and to the line's start and end`() = console("alpha beta\ngamma delta\n").use { c ->
    c.step(":deleteForward", "|lpha beta\ngamma delta\n")
    c.step(":gotoWordRight", "lpha| beta\ngamma delta\n")
    c.step(":deleteWordForward", "lpha|\ngamma delta\n")
    // From the end of "lpha" the word before the caret reaches the line's start, so the line
    // empties.
    c.step(":deleteWordBackward", "|\ngamma delta\n")
    c.step(":arrowDown", "\n|gamma delta\n")
    c.step(":gotoWordRight", "\ngamma| delta\n")
    c.step(":deleteToLineEnd", "\ngamma|\n")
    c.step(":arrowLeft", "\ngamm|a\n")
    c.step(":deleteToLineStart", "\n|a\n")
    // nothing after the caret at the document's end
    c.step(":gotoDocumentEnd", "\na\n|")
    // At the document's end there is nothing to delete: the action is still handled and the text
    // stays the same.
    c.step(":deleteForward", "\na\n|")
  }

  @Test
  fun `toggle case does nothing without a selection and the first selection fixes the direction`() = console("Hello\nworld\n").use { c ->
    c.step(":toggleCase", "|Hello\nworld\n")
    c.step(":addCaretBelow", "|Hello\n|world\n")
    c.step(":shiftEnd", "[Hello]|\n[world]|\n")
    c.step(":toggleCase", "[hello]|\n[world]|\n")
    // The first press lowers both selections because the first one, Hello, is not all lower case;
    // world is already lower. The second press finds everything lower and raises both.
    c.step(":toggleCase", "[HELLO]|\n[WORLD]|\n")
  }

  @Test
  fun `caret moves by word, line start and end, page and document with their shift forms`() = console("one two\nthree four\nfive\n").use { c ->
    c.step(":gotoWordRight", "one| two\nthree four\nfive\n")
    c.step(":gotoWordLeft", "|one two\nthree four\nfive\n")
    c.step(":shiftEnd", "[one two]|\nthree four\nfive\n")
    c.step(":home", "|one two\nthree four\nfive\n")
    c.step(":arrowDown", "one two\n|three four\nfive\n")
    c.step(":shiftGotoWordRight", "one two\n[three]| four\nfive\n")
    c.step(":shiftHome", "one two\n|three four\nfive\n")
    // The text is shorter than a page, so shiftPageDown selects up to the document's end, and
    // pageUp then moves to the start without a selection.
    c.step(":shiftPageDown", "one two\n[three four\nfive\n]|")
    c.step(":pageUp", "|one two\nthree four\nfive\n")
    c.step(":pageDown", "one two\nthree four\nfive\n|")
    // Selecting upward leaves the caret at the selection's start.
    c.step(":shiftPageUp", "[|one two\nthree four\nfive\n]")
    c.step(":gotoDocumentEnd", "one two\nthree four\nfive\n|")
    c.step(":shiftGotoDocumentStart", "[|one two\nthree four\nfive\n]")
    c.step(":gotoDocumentStart", "|one two\nthree four\nfive\n")
    c.step(":shiftGotoDocumentEnd", "[one two\nthree four\nfive\n]|")
  }

  @Test
  fun `carets added above, below and per selected line, select all and line, cancel drops selection then carets`() = console("aa\nbb\ncc\ndd\n").use { c ->
    c.step(":arrowDown", "aa\n|bb\ncc\ndd\n")
    c.step(":addCaretAbove", "|aa\n|bb\ncc\ndd\n")
    c.step(":addCaretBelow", "|aa\n|bb\n|cc\ndd\n")
    c.step("X", "X|aa\nX|bb\nX|cc\ndd\n")
    c.step(":selectAll", "[Xaa\nXbb\nXcc\ndd\n]|")
    // The selection ends after the last newline, yet carets go only to the ends of the four text
    // lines.
    c.step(":addCaretPerSelectedLine", "Xaa|\nXbb|\nXcc|\ndd|\n")
    c.send(":cancel")
    // Which caret survives is not checked, only that exactly one is left, hence send instead of
    // step.
    assertEquals(1, c.text.count { it == '|' }, c.printed)
    c.step(":gotoDocumentStart", "|Xaa\nXbb\nXcc\ndd\n")
    c.step(":selectLine", "[Xaa\n]|Xbb\nXcc\ndd\n")
    // one caret with a selection: cancel drops the selection
    c.step(":cancel", "Xaa\n|Xbb\nXcc\ndd\n")
    // nothing left to drop: no cancel action is offered
    assertTrue(c.send(":cancel").contains("No action handled :cancel"))
  }

  @Test
  fun `the editor's notification closes on cancel and on typing at its offset`() = console("abc\n").use { c ->
    val editor = (lastFocusedWindow().lastFocusedSplit.active as EditorLayoutEntity).editor
    // The notification is anchored at offset 0; cancel closes it without touching the text.
    c.call { change { showEditorNotification(editor, 0, null, "Document is read-only") } }
    c.step(":cancel", "|abc\n")
    assertTrue(byEntityType(EditorPopupEntity::class).isEmpty())
    c.send(":setCaret 3")
    c.call { change { showEditorNotification(editor, 3, null, "Document is read-only") } }
    // Typing at the caret on offset 3, where the notification is anchored, closes it.
    c.step("Q", "abcQ|\n")
    assertTrue(byEntityType(EditorPopupEntity::class).isEmpty())
  }

  @Test
  fun `toggle soft wrap flips the editor's setting and back`() = console("a\n").use { c ->
    val editor = { (lastFocusedWindow().lastFocusedSplit.active as EditorLayoutEntity).editor }
    // The starting value comes from the editor settings for this document; two toggles must bring
    // it back.
    val default = querySettingsKey(EditorSettingsKeys.softWrapEnabled, editor().document)
    c.send(":toggleSoftWrap")
    assertEquals(!default, editor().softWrapEnabled())
    c.send(":toggleSoftWrap")
    assertEquals(default, editor().softWrapEnabled())
  }

  @Test
  fun `pressed modifiers preview the actions whose chords hold them, only with the preview flag on`() {
    val settings = dir.resolve(".fleet").createDirectories().resolve("settings.json")
    // With dir as the user's home, this file turns the shortcut preview flag on.
    settings.writeText("""{"ff.showShortcutPreview": true}""")
    Console.withUserHome(dir) {
      console("a\n").use { c ->
        c.waitUntil("the flag from the file") { FeatureFlags.showShortcutPreview }
        c.send(":keyboardModifiersPressed ctrl")
        c.waitUntil("the preview") { c.printed.contains("Shortcuts ctrl: ") }
        val preview = byEntityType(EditorGoToActionPreviewEntity::class).single()
        // with the chords of the default keymap that the start loads
        val listed = c.printed.substringAfter("Shortcuts ctrl: ").lines().first().split(", ")
        // Each entry reads as an action name followed by its chord.
        assertTrue(listed.containsAll(listOf("Move Carets to Previous Word ctrl+left", "Delete Word Backward ctrl+backspace")), listed.toString())
        // Rewriting the file turns the flag off once the program reads it again, which the next
        // wait confirms.
        settings.writeText("""{"ff.showShortcutPreview": false}""")
        c.waitUntil("the flag off") { !FeatureFlags.showShortcutPreview }
        c.send(":keyboardModifiersPressed ctrl")
        // a change runs after the ones sent before it; a second preview would have closed the first
        c.call { change { } }
        assertTrue(preview.exists(), c.printed)
      }
    }
  }
}
