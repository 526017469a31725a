/*
 * Runs navigateAllCarets with the wordLeft motion and the honorCamelHumps value from
 * querySettingsKey; when the context has no editor entity, the safe call hands querySettingsKey a
 * null document.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.wordLeft

internal val NavigateWordLeft = { editor: MutableEditor, actionContext: ActionContext ->
  navigateAllCarets(editor, wordLeft, querySettingsKey(EditorSettingsKeys.honorCamelHumps, actionContext.editorEntity?.document))
}
