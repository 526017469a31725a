package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

private fun DeleteBackwardAction(editor: MutableEditor, ctx: ActionContext) {
	// Backward direction is fixed; nothing is read from the context.
	editor.delete(DeleteDirection.BACKWARD)
}
