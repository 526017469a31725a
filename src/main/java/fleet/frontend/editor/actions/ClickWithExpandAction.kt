/*
 * Handles a click that can also expand the selection. The click count and the add-caret flag
 * choose how far the selection grows. The function then hands the target offset, the origin
 * offset, the original caret positions and the camel-humps setting to clickAtOffset.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.components.editor.ExpandSelectionMode
import noria.model.components.editor.clickAtOffset

internal fun ClickWithExpandAction(editor: MutableEditor, ctx: ActionContext) {
	val addCaretMode = ctx[CommonDataKeys.addCaretMode] ?: false
	// Only the target offset is mandatory; the other keys fall back to false, null, 0 or an empty
	// list.
	val caretOffset = ctx[CommonDataKeys.targetOffset]!!
	val originOffset = ctx[CommonDataKeys.originOffset]
	val clickCount = ctx[CommonDataKeys.clickCount] ?: 0
	val originalCaretPositions = ctx[CommonDataKeys.originalCaretPositions] ?: emptyList()

	// Add-caret mode always wins with NONE. Otherwise one click gives EXACT and two give WORD. Any
	// other count gives LINE, for example three, or the default 0 when the count is absent.
	val expandSelection = when {
		addCaretMode          -> ExpandSelectionMode.NONE
		1 == clickCount       -> ExpandSelectionMode.EXACT
		2 == clickCount       -> ExpandSelectionMode.WORD
		else                  -> ExpandSelectionMode.LINE
	}

	val editorEntity = ctx.editorEntity
	editor.clickAtOffset(
		caretOffset = caretOffset,
		expandSelection = expandSelection,
		originOffset = originOffset,
		addCaretMode = addCaretMode,
		honorCamelHumps = querySettingsKey(EditorSettingsKeys.honorCamelHumps, editorEntity?.document),
		originalCaretPositions = originalCaretPositions,
	)
}
