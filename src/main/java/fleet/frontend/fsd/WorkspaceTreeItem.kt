/*
 * Contract for a workspace tree node: its identity, name, place in the hierarchy and the user
 * actions on it. Select, undo check and rename suspend. Rename reports failure as a
 * ValidationError, while validateName returns a nullable String.
 */
package fleet.frontend.fsd

import fleet.frontend.util.ValidationError
import noria.model.ActionContext
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts
import noria.ui.core.UIContext

interface WorkspaceTreeItem {
  val key: Any
  val root: WorkspaceTreeRoot?
  val name: String
  val expandable: Boolean
  val writable: Boolean
  val parent: WorkspaceTreeItem?
  val children: List<WorkspaceTreeItem>
  fun expand(context: ActionContext)
  fun confirm(context: ActionContext)
  suspend fun select(context: ActionContext)
  suspend fun canUndoDeletion(context: ActionContext): Boolean
  fun delete(context: ActionContext)
  suspend fun rename(newName: String, context: ActionContext): ValidationError?
  fun cancelRename(context: ActionContext, newName: String?, performRename: Boolean)
  fun validateName(newName: String): String?
  fun UIContext.render(treePath: TreePath, treeItemOpts: TreeItemOpts, workspaceRoots: List<FSWorkspaceRoot>)
}
