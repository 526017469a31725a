/*
 * Closes all popups of the context's editor entity within a change scope, doing nothing without
 * one.
 */
package fleet.frontend.editor.actions

import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.components.closeAllPopups
import fleet.kernel.ChangeScope
import noria.model.ActionContext

val CloseAllPopupsIntent: ChangeScope.(ActionContext) -> Unit = { ac ->
    ac.editorEntity?.let { editorEntity ->
        closeAllPopups(editorEntity)
    }
}
