/*
 * Editor action calling addCaret with the up direction and the viewport supplied by the action
 * context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.addCaret
import noria.model.components.editor.up

val addCaretUpAction: (MutableEditor, ActionContext) -> Unit = { editor, actionContext ->
  editor.addCaret(up, actionContext.editorViewport)
}
