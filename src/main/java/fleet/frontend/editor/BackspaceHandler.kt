/*
 * Declares an overridable handler for backward and forward deletion. Both methods pass the call to
 * originalHandler when it is set and otherwise do nothing, and isApplicableFor accepts every
 * editor.
 */
package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.TransientEditor

import fleet.frontend.editor.typing.BaseEditorHandler

abstract class BackspaceHandler :
  BaseEditorHandler<BackspaceHandler>() {
    open fun isApplicableFor(editor: MutableEditor): Boolean = true
    open suspend fun TransientEditor.handleBackward(caret: Caret) {
        originalHandler?.let { with(it) { handleBackward(caret) } }
    }

    open suspend fun TransientEditor.handleForward(caret: Caret) {
        originalHandler?.let { with(it) { handleForward(caret) } }
    }
}
