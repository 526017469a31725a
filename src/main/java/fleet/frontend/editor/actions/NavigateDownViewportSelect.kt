/*
 * Makes the same call as NavigateDownViewport, with the down motion and the context's editor
 * viewport, plus a trailing true argument to navigateAllCarets.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.down
import noria.model.components.editor.navigateAllCarets

internal val NavigateDownViewportSelect = { editor: MutableEditor, environment: ActionContext ->
  navigateAllCarets(editor, down, environment.editorViewport, true)
}
