/*
 * Moves every caret of the editor one step right through navigateAllCarets; the action context
 * fits the signature but is not read.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.right

object NavigateRightAction : (MutableEditor, ActionContext) -> Unit {
  override fun invoke(editor: MutableEditor, context: ActionContext) {
    editor.navigateAllCarets(right)
  }
}
