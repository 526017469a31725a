/*
 * Toggles soft wrap for one editor by keeping at most one LinesLayoutEntity override tied to it.
 * It compares that override with the softWrapEnabled setting for the editor's document, then
 * creates, deletes or flips the override.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.LinesLayoutEntity
import fleet.frontend.editor.querySettingsKey
import fleet.kernel.ChangeScope
import noria.model.ActionContext

internal fun ToggleSoftWrapIntent(c: ChangeScope, ctx: ActionContext) {
	// Without an editor entity there is nothing to toggle.
	val editor = ctx.editorEntity ?: return

	val oldValue = querySettingsKey(EditorSettingsKeys.softWrapEnabled, editor.document)

	// the layout override of this editor, at most one is expected
	val prop = LinesLayoutEntity::editor
	var over: LinesLayoutEntity? = null
	var found = false
	// Scans every LinesLayoutEntity whose editor is this one and throws on a second match.
	for (element in lookupImpl(DbContext.threadBound.impl, prop, editor, LinesLayoutEntity::class) as Iterable<*>) {
		if (found) {
			throw IllegalArgumentException("Collection contains more than one matching element: $over, $element  searched prop $prop and value $editor")
		}
		over = element as LinesLayoutEntity?
		found = true
	}

	// With no override, a new one is created holding the negated setting value.
	if (over == null) {
		c.new(LinesLayoutEntity::class) {
			this.editor = editor
			softWrapEnabled = !oldValue
		}
	}
	else if (over.softWrapEnabled != oldValue) {
		// The override already differs from the setting, so it is deleted rather than flipped.
		c.delete(over)
	}
	else {
		// The override equals the setting, so its value is negated in place.
		over.softWrapEnabled = !oldValue
	}
}
