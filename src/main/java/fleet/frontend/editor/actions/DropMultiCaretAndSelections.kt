/*
 * Drops the multi-caret state first and then every selection on the editor it runs on.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import andel.editor.dropAllSelections
import andel.editor.dropMultiCaret
import noria.model.ActionContext

internal val DropMultiCaretAndSelections: MutableEditor.(ActionContext) -> Unit = {
    dropMultiCaret()
    dropAllSelections()
}
