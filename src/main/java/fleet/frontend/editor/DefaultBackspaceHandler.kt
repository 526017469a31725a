/*
 * Handles backspace and delete for any editor. Backward deletion removes one grapheme cluster and
 * forward deletion removes up to the next cluster boundary. A protected helper also lets
 * subclasses delete back to a desired indent.
 */
package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.TransientEditor
import andel.editor.deleteAfterCarets
import andel.editor.deleteBeforeCarets
import andel.operation.Operation
import andel.text.TextLine
import noria.model.components.editor.nextGraphemeCluster
import noria.model.components.editor.previousGraphemeCluster

open class DefaultBackspaceHandler : BackspaceHandler() {
  companion object {
    val instance = DefaultBackspaceHandler()
  }

  /**
   * Returns true only when it deletes a blank previous line itself. Otherwise it deletes
   * deleteBefore characters before the caret, plus the rest of the line when that rest is all
   * whitespace.
   */
  protected fun TransientEditor.handleBackspaceOnLine(currentLine: TextLine, caret: Caret, desiredIndent: String?): Boolean {
    val before = currentLine.fragment(to = caret.offset).asCharSequence()
    val after = currentLine.fragment(caret.offset).asCharSequence()
    val deleteAfter: Long?
    val deleteBefore = if (desiredIndent == null) {
      deleteAfter = null
      // This is the distance back to the previous cluster boundary, or 0 when there is none.
      val nextGraphemeCluster = previousGraphemeCluster(document.text, caret.offset)
      nextGraphemeCluster?.let { -(it - caret.offset) } ?: 0L
    }
    else if (desiredIndent.startsWith(before)) {
      val prevLines = currentLine.prev()?.withoutSeparator()
      val desiredIndentOffset = prevLines?.toChar ?: currentLine.fromChar
      // Fires only for a whitespace-only previous line shorter than the indent. For example, a
      // line of two spaces with a four-space indent has its end at start+2, which is below
      // start+4.
      if (prevLines != null && prevLines.asCharSequence().firstOrNull { !it.isWhitespace() } == null && desiredIndentOffset < prevLines.fromChar + desiredIndent.length) {
        // We're going to the previous line, and the previous line is empty: add the final newline
        document.edit(Operation.deleteAt(prevLines.fromChar, prevLines.asCharSequence().toString() + "\n", document.text.charsCount()))
        return true
      }
      deleteAfter = if (after.all { it.isWhitespace() }) after.length.toLong() else null
      caret.offset - desiredIndentOffset
    }
    else if (before.startsWith(desiredIndent)) {
      deleteAfter = if (after.all { it.isWhitespace() }) after.length.toLong() else null
      (before.length - desiredIndent.length).toLong()
    }
    else {
      deleteAfter = null
      val nextGraphemeCluster = previousGraphemeCluster(document.text, caret.offset)
      nextGraphemeCluster?.let { -(it - caret.offset) } ?: 0L
    }
    deleteBeforeCarets(mapOf(caret.caretId to deleteBefore))
    deleteAfter?.let { deleteAfterCarets(mapOf(caret.caretId to it)) }
    return false
  }

  override fun isApplicableFor(editor: MutableEditor): Boolean {
    return true
  }

  override suspend fun TransientEditor.handleBackward(caret: Caret) {
    val text = document.text
    val lineAtCaret = text.lineAtCharOffset(caret.offset)
    // With no desired indent, backspace here always takes the grapheme-cluster branch.
    handleBackspaceOnLine(lineAtCaret,
                          caret,
                          null)
  }

  override suspend fun TransientEditor.handleForward(caret: Caret) {
    // Yields 0 when there is no next cluster, so nothing is deleted.
    val toDelete = nextGraphemeCluster(document.text, caret.offset)?.let { it - caret.offset } ?: 0L
    deleteAfterCarets(mapOf(caret.caretId to toDelete))
  }
}
