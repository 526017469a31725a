/*
 * Calls navigateAllCarets with the home motion and a trailing true argument, leaving the action
 * context unused.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.home
import noria.model.components.editor.navigateAllCarets

internal val NavigateHomeSelect = { editor: MutableEditor, _: ActionContext ->
  navigateAllCarets(editor, home, true)
}
