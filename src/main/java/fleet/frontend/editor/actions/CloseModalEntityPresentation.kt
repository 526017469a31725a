/*
 * Builds the close-modal action's presentation from the layout entity bound to the context's last
 * editor, offering it only when that layout has modal entities.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.lookupOne
import fleet.frontend.actions.lastEditorEntity
import fleet.frontend.editor.EditorLayoutEntity
import noria.model.ActionContext
import noria.model.ActionPresentation

val closeModalEntityPresentation: (ActionContext) -> ActionPresentation? = { actionContext ->
  val layoutEntity = lookupOne(EditorLayoutEntity::editor, actionContext.lastEditorEntity!!)
  if (layoutEntity?.modalEntities?.isNotEmpty() == true) {
    ActionPresentation("Close Modal Entity")
  }
  else {
    // No presentation is returned when no layout matches or its modal list is empty or null.
    null
  }
}
