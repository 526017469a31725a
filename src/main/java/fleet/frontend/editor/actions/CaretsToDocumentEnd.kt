/*
 * Moves every caret to the document end without passing the selection flag.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.documentEnd
import noria.model.components.editor.navigateAllCarets

val CaretsToDocumentEnd: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(documentEnd)
}
