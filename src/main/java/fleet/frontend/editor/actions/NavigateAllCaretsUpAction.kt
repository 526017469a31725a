/*
 * Editor action that calls navigateAllCarets with the up direction, passing the viewport taken
 * from the action context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.up

val navigateAllCaretsUpAction: (MutableEditor, ActionContext) -> Unit = { editor, actionContext ->
  editor.navigateAllCarets(up, actionContext.editorViewport)
}
