/*
 * Names the soft-wrap toggle by the current state, so enabled wrapping reads "Disable Soft-Wrap"
 * and disabled wrapping reads "Enable Soft-Wrap".
 */
package fleet.frontend.editor.actions

import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.softWrapEnabled
import noria.model.ActionContext
import noria.model.ActionPresentation

internal fun SoftWrapPresentation(ctx: ActionContext) : ActionPresentation =
	ActionPresentation(
		name = when(ctx.editorEntity!!.softWrapEnabled()) {
			true -> "Disable Soft-Wrap"
			false -> "Enable Soft-Wrap"
		}
	)
