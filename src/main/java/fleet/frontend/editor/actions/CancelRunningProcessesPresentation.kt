/*
 * Offers a presentation for the cancel action only while the context's editor is busy.
 */
package fleet.frontend.editor.actions

import fleet.common.document.EditorEntity
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.isBusy
import noria.model.ActionContext
import noria.model.ActionPresentation

internal fun CancelRunningProcessesPresentation(ctx: ActionContext): ActionPresentation? {
	// A missing editor entity or an idle one returns null, so the action is not presented.
	ctx.editorEntity?.takeIf(EditorEntity::isBusy) ?: return null

	return ActionPresentation(name = "Cancel Running Editor Processes")
}
