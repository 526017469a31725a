/*
 * Moves every caret to the document start with the selection flag set, the select variant.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.documentStart
import noria.model.components.editor.navigateAllCarets

val CaretsSelectToDocumentStart: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(documentStart, true)
}
