/*
 * Deletes at the current caret: a selection is removed straight from the document, otherwise the
 * backspace handler deletes in the requested direction.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableDocument
import andel.editor.TransientEditor
import andel.editor.deleteRanges
import fleet.frontend.editor.BackspaceHandler

suspend fun deleteAtCaret(
  editor: TransientEditor,
  deleteDirection: DeleteDirection,
  handler: BackspaceHandler,
) {
  when {
    editor.currentCaret.hasSelection() -> {
      (editor.document as MutableDocument).deleteRanges(listOf(editor.currentCaret.selection))
    }
    // Each branch is skipped at its document edge, so forward at offset charsCount or backward at
    // offset 0 deletes nothing.
    deleteDirection == DeleteDirection.FORWARD && editor.currentCaret.position.offset < editor.document.text.charsCount() -> {
      with(handler) { editor.handleForward(editor.currentCaret) }
    }
    deleteDirection == DeleteDirection.BACKWARD && editor.currentCaret.position.offset >= 1 -> {
      with(handler) { editor.handleBackward(editor.currentCaret) }
    }
  }
}
