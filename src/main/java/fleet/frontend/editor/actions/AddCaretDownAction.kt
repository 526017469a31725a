/*
 * Editor action that calls addCaret with the down direction and the viewport taken from the action
 * context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.addCaret
import noria.model.components.editor.down

val addCaretDownAction: (MutableEditor, ActionContext) -> Unit = { editor, actionContext ->
  editor.addCaret(down, actionContext.editorViewport)
}
