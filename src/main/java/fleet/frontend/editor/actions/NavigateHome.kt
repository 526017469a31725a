/*
 * Handler that applies the home motion through navigateAllCarets and reads nothing from the action
 * context.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.home
import noria.model.components.editor.navigateAllCarets

internal val NavigateHome = { editor: MutableEditor, _: ActionContext ->
  navigateAllCarets(editor, home)
}
