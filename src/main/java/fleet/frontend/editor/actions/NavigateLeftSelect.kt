/*
 * Calls navigateAllCarets with the left motion and a trailing true argument, and ignores the
 * action context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.left
import noria.model.components.editor.navigateAllCarets

internal val NavigateLeftSelect = { editor: MutableEditor, _: ActionContext ->
  navigateAllCarets(editor, left, true)
}
