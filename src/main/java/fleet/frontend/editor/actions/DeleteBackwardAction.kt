/*
 * Deletes backward in the editor by passing the BACKWARD direction to delete.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

internal fun DeleteBackwardAction(editor: MutableEditor, ctx: ActionContext) {
	editor.delete(DeleteDirection.BACKWARD)
}
