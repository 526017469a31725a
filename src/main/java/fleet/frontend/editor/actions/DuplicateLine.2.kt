package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

/**
 * Takes only the editor; the action context plays no part here.
 */
private val DuplicateLine = { editor: MutableEditor, _: ActionContext -> duplicateLine(editor) }
