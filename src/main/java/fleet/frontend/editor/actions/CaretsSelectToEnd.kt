/*
 * Applies the end navigation to every caret with the selection flag set.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.end
import noria.model.components.editor.navigateAllCarets

val CaretsSelectToEnd: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(end, true)
}
