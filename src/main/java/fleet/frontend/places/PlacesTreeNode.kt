/*
 * Defines the closed set of places-tree nodes. Each node sorts by priority and then by compareTo,
 * may become a tree item or none, and does nothing on navigation unless it overrides navigate.
 */
package fleet.frontend.places

import fleet.frontend.layout.TabGroupEntity
import noria.model.ActionContext
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItem
import noria.ui.components.tree.TreeItemOpts
import noria.ui.core.UIContext

sealed interface PlacesTreeNode : Comparable<PlacesTreeNode> {
    val priority: Long

    /**
     * A null result means the node yields no item; the builder's mapNotNull skips it.
     */
    fun toTreeItem(showBorder: Boolean = false, itemActionsRenderFn: (context: UIContext, item: TreePath, opts: TreeItemOpts) -> Unit): TreeItem<PlacesTreeNode>?

    fun navigate(actionContext: ActionContext, tabGroup: TabGroupEntity?, preview: Boolean, close: Boolean) { /* no-op */ }

    fun displayed(): Boolean
}
