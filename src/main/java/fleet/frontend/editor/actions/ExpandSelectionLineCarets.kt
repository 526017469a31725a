/*
 * Applies the line-expanding selection navigation to every caret of the editor it runs on.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.expandSelectionLine
import noria.model.components.editor.navigateAllCarets

val ExpandSelectionLineCarets: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(expandSelectionLine)
}
