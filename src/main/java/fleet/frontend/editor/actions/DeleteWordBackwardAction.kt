/*
 * Deletes backward by one word. It first reads the honorCamelHumps setting for the current
 * editor's document and passes it to deleteWordBackward, which uses it to decide where a word
 * ends.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import noria.model.ActionContext
import noria.model.components.editor.deleteWordBackward

object DeleteWordBackwardAction : (MutableEditor, ActionContext) -> Unit {
  override fun invoke(editor: MutableEditor, context: ActionContext) {
    // When the context has no editor entity, the query receives a null document instead of
    // failing.
    val honorCamelHumps = querySettingsKey(EditorSettingsKeys.honorCamelHumps, context.editorEntity?.document)
    editor.deleteWordBackward(honorCamelHumps)
  }
}
