/*
 * Shows a "Drop Carets" entry only when the context's editor model has more than one caret.
 */
package fleet.frontend.editor.actions

import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.CommonDataKeys

internal fun DropCaretsPresentation(ctx: ActionContext): ActionPresentation? {
	val editor = ctx[CommonDataKeys.editorModel]?.editor

	// With a single caret or no editor model, null is returned and the action is hidden.
	if (editor != null && editor.multiCaret.carets.size > 1)
		return ActionPresentation("Drop Carets") else return null
}
