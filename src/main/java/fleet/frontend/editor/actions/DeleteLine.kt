/*
 * Lambda handler that passes the editor and the context's editor viewport to deleteLine.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext

internal val DeleteLine = { editor: MutableEditor, environment: ActionContext ->
  editor.deleteLine(environment.editorViewport)
}
