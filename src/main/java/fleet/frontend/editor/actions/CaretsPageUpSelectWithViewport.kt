/*
 * Page-up action for every caret, sized by the current editor viewport; the trailing true flag
 * sets the select variant.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.pageUp

val CaretsPageUpSelectWithViewport: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(pageUp, it.editorViewport, true)
}
