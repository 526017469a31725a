/*
 * Editor action that calls delete in the forward direction.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

val DeleteForwardAction: MutableEditor.(ActionContext) -> Unit = {
    delete(DeleteDirection.FORWARD)
}
