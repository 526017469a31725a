/*
 * Calls navigateAllCarets with the right motion and a trailing true argument, and ignores the
 * action context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.right

internal val NavigateRightSelect = { editor: MutableEditor, _: ActionContext ->
  navigateAllCarets(editor, right, true)
}
