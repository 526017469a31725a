/*
 * Derives an action-context key that yields the documents of the focused editors, keeping only
 * those marked savable.
 */
package fleet.frontend.editor.actions

import fleet.common.document.DocumentEntity
import fleet.frontend.actions.FleetDataKeys
import noria.model.ActionContext
import noria.model.DerivedDataKey
import noria.model.FocusDataKey

object SavableDocument : DerivedDataKey<DocumentEntity>() {
  override fun getAllWeighted(map: Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>>): List<ActionContext.Data<DocumentEntity>> =
    FleetDataKeys.editorEntity.getAllWeighted(map).mapNotNull { (editorEntity, focusLayerIndex, weight) ->
      editorEntity.document.takeIf { it.isSavable }?.let {
        ActionContext.Data(it, focusLayerIndex, weight)
      }
    }
}
