package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.getEditorViewport
import noria.model.ActionContext

/**
 * Unlike DuplicateLine, this needs the viewport, fetched from the context per call.
 */
private val DeleteLine = { editor: MutableEditor, environment: ActionContext ->
  deleteLine(editor, getEditorViewport(environment))
}
