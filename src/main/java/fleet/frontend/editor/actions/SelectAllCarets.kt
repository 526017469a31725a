/*
 * Runs the select-all navigation for every caret, without passing the extra selection flag.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.selectAll

val SelectAllCarets: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(selectAll)
}
