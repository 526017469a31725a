/*
 * Like NavigateWordRight, this passes wordRight and the honorCamelHumps value from
 * querySettingsKey, plus a trailing true; a context without an editor entity gives a null document
 * for that lookup.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.editor.querySettingsKey
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.wordRight

internal val NavigateWordRightSelect = { editor: MutableEditor, actionContext: ActionContext ->
  navigateAllCarets(editor,
                    wordRight,
                    querySettingsKey(EditorSettingsKeys.honorCamelHumps, actionContext.editorEntity?.document),
                    true)
}
