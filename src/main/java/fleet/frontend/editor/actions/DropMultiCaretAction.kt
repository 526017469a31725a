/*
 * Collapses multiple carets through the dropMultiCaret editor extension.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import andel.editor.dropMultiCaret
import noria.model.ActionContext

internal fun DropMultiCaretAction(editor: MutableEditor, ctx: ActionContext) {
	editor.dropMultiCaret()
}
