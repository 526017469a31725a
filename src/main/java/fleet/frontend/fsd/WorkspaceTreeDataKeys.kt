/*
 * Declares action-context keys for the workspace tree's model, selection and cursor, plus a
 * derived key that merges the selection and the cursor.
 */
package fleet.frontend.fsd

import kotlin.math.max
import noria.model.ActionContext
import noria.model.DerivedDataKey
import noria.model.FocusDataKey
import noria.model.LastAppearedDataKey
import noria.model.UniqueDataKey
import noria.ui.components.tree.TreeModel

object WorkspaceTreeDataKeys {
  val treeModel = UniqueDataKey<TreeModel<WorkspaceTreeItem>>("workspace-tree/tree-model")
  val selectedTreeItems = LastAppearedDataKey<List<WorkspaceTreeItem>>("workspace-tree/selected-tree-items")
  val cursorTreeItem = LastAppearedDataKey<WorkspaceTreeItem>("workspace-tree/cursor-tree-item")

  object TargetTreeItems : DerivedDataKey<List<WorkspaceTreeItem>>() {
    // Returns an empty list when there is no selection. The cursor replaces the selection only if
    // it lies outside it. For example, cursor c with selection [a, b] yields [c], while cursor a
    // yields [a, b]. Focus layer and weight take the larger of the two, counting a missing cursor
    // as 0.
    override fun getAllWeighted(map: Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>>): List<ActionContext.Data<List<WorkspaceTreeItem>>> {
      val cursor = cursorTreeItem.getWeighted(map)
      val selection = selectedTreeItems.getWeighted(map) ?: return emptyList()
      return listOf(ActionContext.Data(
        if (cursor?.value == null || selection.value.contains(cursor.value)) {
          selection.value
        } else {
          listOf(cursor.value!!)
        },
        max(cursor?.focusLayerIndex ?: 0, selection.focusLayerIndex),
        max(cursor?.weight ?: 0, selection.weight),
      ))
    }
  }

}
