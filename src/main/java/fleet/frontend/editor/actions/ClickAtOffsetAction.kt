/*
 * Handles a click at a target offset taken from the action context and forwards it to
 * clickAtOffset, honoring the camel-humps setting of the editor's document.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.components.editor.clickAtOffset

internal fun ClickAtOffsetAction(editor: MutableEditor, ctx: ActionContext) {
	// The target offset is required, so a missing one throws.
	val caretOffset = ctx[CommonDataKeys.targetOffset]!!
	// A missing add-caret flag defaults to false.
	val addCaretMode = ctx[CommonDataKeys.addCaretMode] ?: false
	// The ctx receiver lets editorEntity resolve; when it is null, the settings lookup gets a null
	// document.
	with(ctx) {
		editor.clickAtOffset(
			caretOffset = caretOffset,
			honorCamelHumps = querySettingsKey(EditorSettingsKeys.honorCamelHumps, editorEntity?.document),
			addCaretMode = addCaretMode,
		)
	}

}
