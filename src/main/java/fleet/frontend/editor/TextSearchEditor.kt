/*
 * Wraps an editor so that reads come from a fixed Editor value while writes go through a separate
 * mutate callback. The secondary constructor builds that value as a snapshot of an EditorEntity.
 * Only the document text, the caret data and the writable flag carry over from the entity;
 * history, anchors and metadata start empty. mutate applies the edit block to the entity inside a
 * command of the given type. The wrapper never re-reads the entity afterwards, so a new instance
 * is needed to see the result.
 */
package fleet.frontend.editor

import andel.AnchorStorage
import andel.EditLog
import andel.editor.Document
import andel.editor.Editor
import andel.editor.EditorCommandType
import andel.editor.MultiCaret
import andel.editor.MutableEditor
import andel.editor.SimpleDocumentState
import andel.editor.SimpleEditorState
import andel.editor.SimpleMultiCaretState
import andel.lines.LinesCache
import andel.lines.LinesCache.FixedWidthSoftWrapBuilder
import andel.text.Text
import andel.text.TextRange
import andel.undo.UndoLogData
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.MultiCaretEntity
import fleet.common.document.multiCaretEntity
import fleet.kernel.ChangeScope
import fleet.util.openmap.BoundedOpenMap

data class TextSearchEditor(
  private val editor: Editor,
  val mutate: (scope: ChangeScope, type: EditorCommandType, MutableEditor.() -> Unit) -> Unit,
) : Editor by editor {

  /**
   * These five members are stored once at construction instead of delegated, so later reads return
   * these captured values even if editor computes them on each call.
   */
  override val document: Document = editor.document
  override val multiCaret: MultiCaret = editor.multiCaret
  override val oneLine: Boolean = editor.oneLine
  override val writable: Boolean = editor.writable
  override val composableTextRange: TextRange? = editor.composableTextRange

  // Works on a detached snapshot of the entity; edits are applied back to the entity.
  constructor(entity: EditorEntity, oneLine: Boolean) : this(
    editor = snapshot(entity, oneLine),
    mutate = { scope, type, f -> entity.mutateNoCommand(scope) { command(type) { f() } } },
  )

  companion object {
    // The lines cache is built from empty text, not the document text, so no line or soft-wrap
    // layout is taken from the entity; oneLine comes from the caller.
    private fun snapshot(entity: EditorEntity, oneLine: Boolean): Editor =
      SimpleEditorState(
        document = entity.document.snapshot(),
        multiCaret = entity.multiCaretEntity.snapshot(),
        oneLine = oneLine,
        writable = entity.document.writable,
        linesCache = LinesCache.fromText(
          text = Text.makeText(""),
          builder = FixedWidthSoftWrapBuilder(),
        ),
        shouldBeEmpty = false,
        completionId = null,
      )

    // Keeps only the text; the edit log, anchors, undo log and meta all start empty, so none of
    // the entity's history carries over.
    private fun DocumentEntity.snapshot(): SimpleDocumentState =
      SimpleDocumentState(
        text = text,
        editLog = EditLog.empty(),
        anchorStorage = AnchorStorage.empty(),
        undoLog = UndoLogData.EMPTY,
        meta = BoundedOpenMap.emptyBounded(),
      )

    // Copies the caret data and the primary caret id, taking meta from the entity's MultiCaret
    // view.
    private fun MultiCaretEntity.snapshot(): SimpleMultiCaretState =
      SimpleMultiCaretState(multiCaretData, primaryCaretId, asMultiCaret().meta)
  }
}
