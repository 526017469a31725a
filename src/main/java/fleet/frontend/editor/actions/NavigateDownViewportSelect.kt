package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.getEditorViewport
import noria.model.ActionContext
import noria.model.components.editor.down
import noria.model.components.editor.navigateAllCarets

/**
 * Identical to NavigateDownViewport except for the trailing true argument.
 */
private val NavigateDownViewportSelect = { editor: MutableEditor, environment: ActionContext ->
  navigateAllCarets(editor, down, getEditorViewport(environment), true)
}
