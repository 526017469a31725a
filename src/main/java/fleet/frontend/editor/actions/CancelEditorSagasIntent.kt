/*
 * Cancels the sagas of the context's editor entity; the non-null assertion throws when the context
 * carries no editor entity.
 */
package fleet.frontend.editor.actions

import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.cancelSagas
import fleet.kernel.ChangeScope
import noria.model.ActionContext

internal fun CancelEditorSagasIntent(c: ChangeScope, ctx: ActionContext) {
	val editor = ctx.editorEntity!!
	editor.cancelSagas()
}
