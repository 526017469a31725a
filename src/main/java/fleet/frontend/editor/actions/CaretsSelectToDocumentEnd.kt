/*
 * Moves every caret to the document end with the selection flag set, the select variant.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.documentEnd
import noria.model.components.editor.navigateAllCarets

val CaretsSelectToDocumentEnd: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(documentEnd, true)
}
