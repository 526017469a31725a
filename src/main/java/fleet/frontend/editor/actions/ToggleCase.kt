package fleet.frontend.editor.actions

import andel.editor.EditorCommandType
import andel.editor.MutableEditor
import andel.operation.Operation
import java.util.Locale

fun MutableEditor.toggleCase() {
  command(EditorCommandType.EDIT) {
    // Snapshot taken before edits; every caret's offsets and charsCount refer to it.
    val text = document.text
    // Set by the first selected caret, so every selection converts in the same direction.
    var toLower: Boolean? = null
    // Carets without a selection receive an empty operation.
    editForEachCaret { caret ->
      if (caret.hasSelection()) {
        val start = caret.position.selectionStart
        val selectionText = text.charSequence(start, caret.position.selectionEnd).toString()
        val locale = Locale.getDefault()
        // if selected text switches to lowercase when processed, assume it's uppercase,
        //  and convert to lower otherwise convert to upper case
        //  Note that a string can be neither upper nor lower case and therefore successfully processed by both
        toLower = toLower ?: (selectionText != selectionText.lowercase(locale))
        val replaceWith = if (toLower!!) selectionText.lowercase(locale) else selectionText.uppercase(locale)
        Operation.replaceAt(start, selectionText, replaceWith, text.charsCount()) to caret
      }
      else Operation.empty() to caret
    }
  }
}
