/*
 * Builds a rectangular selection from the drag's origin offset and point to its target point, and
 * hands the editor viewport to selectRectangle.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.components.editor.selectRectangle

internal fun SelectRectangleAction(editor: MutableEditor, ctx: ActionContext) {
	// The origin offset, both points and the viewport are all required, and any missing one
	// throws.
	val startOffset = ctx[CommonDataKeys.originOffset]!!
	val startPoint = ctx[CommonDataKeys.originPoint]!!
	val endPoint = ctx[CommonDataKeys.targetPoint]!!
	editor.selectRectangle(startOffset = startOffset, startPoint = startPoint, endPoint = endPoint, viewport = ctx.editorViewport!!)
}
