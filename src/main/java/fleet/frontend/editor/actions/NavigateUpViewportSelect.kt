/*
 * Mirrors NavigateDownViewportSelect with the up motion, passing the context's editor viewport and
 * a trailing true to navigateAllCarets.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import fleet.frontend.actions.editorViewport
import noria.model.ActionContext
import noria.model.components.editor.navigateAllCarets
import noria.model.components.editor.up

internal val NavigateUpViewportSelect = { editor: MutableEditor, environment: ActionContext ->
  navigateAllCarets(editor, up, environment.editorViewport, true)
}
