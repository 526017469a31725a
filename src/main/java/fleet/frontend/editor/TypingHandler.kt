package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.TransientEditor

import fleet.frontend.editor.typing.BaseEditorHandler

abstract class TypingHandler : BaseEditorHandler<TypingHandler>() {
    // By default, passes the typed character on to the wrapped handler, if there is one
    open suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
        // With no wrapped handler, the typed character is dropped here and nothing is done.
        originalHandler?.run { handleTyping(caret, typedChar) }
    }
    /**
     * By default the handler accepts every editor and character.
     */
    open fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean = true
}
