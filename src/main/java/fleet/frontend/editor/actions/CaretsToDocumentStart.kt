/*
 * Moves every caret to the document start without passing the selection flag.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.documentStart
import noria.model.components.editor.navigateAllCarets

val CaretsToDocumentStart: MutableEditor.(ActionContext) -> Unit = {
    navigateAllCarets(documentStart)
}
