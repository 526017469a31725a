/*
 * Handler that ignores its ActionContext and hands the editor straight to deleteToLineEnd.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.deleteToLineEnd

internal val DeleteToLineEnd = { editor: MutableEditor, _: ActionContext -> deleteToLineEnd(editor) }
