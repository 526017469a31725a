package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.lookupOne
import fleet.frontend.actions.lastEditorEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.kernel.change
import noria.model.ActionContext

suspend fun closeLastModalEntity(actionContext: ActionContext) {
  // Throws when the context has no last editor; null when no layout is bound to it.
  val layoutEntity = lookupOne(EditorLayoutEntity::editor, actionContext.lastEditorEntity!!)
  // the change is run even when no layout is bound to the editor
  change {
    layoutEntity?.run { closeLastModal() }
  }
}
