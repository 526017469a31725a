/*
 * Editor action that calls toggleCase on the editor it receives.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

val toggleCaseEditorAction: (MutableEditor, ActionContext) -> Unit = { editor, actionContext ->
  editor.toggleCase()
}
