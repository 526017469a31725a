/*
 * Handler that runs navigateAllCarets on the editor with the down motion and the viewport taken
 * from the action context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.down
import noria.model.components.editor.navigateAllCarets

internal val NavigateDownViewport = { editor: MutableEditor, environment: ActionContext ->
  navigateAllCarets(editor, down, environment.editorViewport)
}
