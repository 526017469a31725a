/*
 * Inserts a typed character at every caret, accepting only characters that pass isAcceptable.
 */
package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.TransientEditor
import andel.editor.replaceAtAllCarets
import fleet.util.normalizeLineEndings
import noria.ui.components.editor.isAcceptable

object DefaultTypingHandler : TypingHandler() {

    override fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean {
        return typedChar.isAcceptable()
    }

    override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
        if (oneLine && (typedChar in "\n\r")) return // don't allow new line in a one-line editor
        // Every caret gets the same one-element replacement list, after the character passes
        // through normalizeLineEndings.
        this.replaceAtAllCarets(listOf(normalizeLineEndings(typedChar.toString())))
    }
}
