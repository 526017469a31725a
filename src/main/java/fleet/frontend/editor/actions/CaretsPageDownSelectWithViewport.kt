/*
 * Page-down action for every caret, sized by the current editor viewport; the trailing true flag
 * sets the select variant.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.pageDown

val CaretsPageDownSelectWithViewport: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(pageDown, it.editorViewport, true)
}
