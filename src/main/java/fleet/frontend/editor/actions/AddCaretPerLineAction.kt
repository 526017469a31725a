/*
 * Adds one caret for each line of the current selection by calling the editor's
 * addCaretPerSelectedLine extension.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import andel.editor.addCaretPerSelectedLine
import noria.model.ActionContext

internal fun AddCaretPerLineAction(editor: MutableEditor, ctx: ActionContext) {
	editor.addCaretPerSelectedLine()
}
