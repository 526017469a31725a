/*
 * Handler that calls moveLinesUp on the editor and leaves the ActionContext unused.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import noria.model.ActionContext

internal val MoveLinesUp = { editor: MutableEditor, _: ActionContext -> editor.moveLinesUp() }
