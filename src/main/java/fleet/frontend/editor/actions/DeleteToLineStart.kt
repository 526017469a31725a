/*
 * Handler that ignores its ActionContext and hands the editor straight to deleteToLineStart.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext
import noria.model.components.editor.deleteToLineStart

internal val DeleteToLineStart = { editor: MutableEditor, _: ActionContext -> deleteToLineStart(editor) }
