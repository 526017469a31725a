/*
 * Editor action that delegates straight to the editor's moveLinesDown.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

val MoveLinesDownAction: MutableEditor.(ActionContext) -> Unit = {
    moveLinesDown()
}
