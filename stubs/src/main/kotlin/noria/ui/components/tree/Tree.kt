// Stand-in for the UI toolkit's tree: items with children and a render function, and a tree model
// holding the roots. Nothing is drawn.
package noria.ui.components.tree

import noria.model.components.TreePath
import noria.ui.core.UIContext

data class TreeItemOpts(val selected: Boolean = false, val focused: Boolean = false, val expanded: Boolean = false)

class TreeItem<T>(
  val item: T,
  val key: Any,
  val labelClickAction: Boolean = false,
  val openTree: Boolean = false,
  val visible: Boolean = true,
  val children: (() -> List<TreeItem<T>>)? = null,
  val textToMatch: String? = null,
  val render: (UIContext, TreePath, TreeItemOpts) -> Unit,
)

class TreeModel<T>(val roots: List<TreeItem<T>>)
