/*
 * Sets up the keyed extension point for places-tree grouping rules, with a base kind and a
 * presentable kind, and adds helpers that sort nodes and turn them into tree items. Rules are
 * looked up per kind through collect. The presentable lookup keeps only PresentableGroupingRule
 * instances.
 */
package fleet.frontend.places

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.collect
import io.lacuna.bifurcan.IList
import io.lacuna.bifurcan.List
import java.util.Comparator
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItem
import noria.ui.components.tree.TreeItemOpts
import noria.ui.core.UIContext

val PlacesTreeGroupingRuleEP = KeyedExtensionPoint<GroupingRuleType, GroupingRule<*>>("fleet.frontend.places.tree.grouping.rule")
val BaseGroupingRuleType = GroupingRuleType("base")
val PresentableGroupingRuleType = GroupingRuleType("presentable")

internal fun IList<PlacesTreeNode>.sorted(): IList<PlacesTreeNode> {
  // Sorts by descending priority, and ties fall back to the nodes' own compareTo; for example,
  // priorities 5, 1, 5 give both 5s first, in natural order, then the 1.
  val comparator = Comparator.comparingLong<PlacesTreeNode> { it.priority }
    .reversed()
    .thenComparing(Comparator.naturalOrder())
  // sortedWith returns a Kotlin list, so the result is copied into a bifurcan List.
  return List.from(sortedWith(comparator))
}

internal fun PlacesTreeNode.toTreeItem(key: Any,
                                       children: IList<PlacesTreeNode>,
                                       showBorder: Boolean,
                                       textToMatch: String? = null,
                                       visible: Boolean = true,
                                       itemActionsRenderFn: (UIContext, TreePath, TreeItemOpts) -> Unit,
                                       renderFn: (UIContext, TreePath, TreeItemOpts) -> Unit) =
  TreeItem(item = this,
           key = key,
           labelClickAction = true,
           openTree = true,
           visible = visible,
           children = {
             children
               .filter { it.displayed() }
               .mapNotNull {
                 // Children are built lazily in this lambda: nodes whose displayed() is false are
                 // dropped, and null results are skipped. Only showBorder and the actions renderer
                 // reach children; textToMatch, visible and renderFn come from each child's own
                 // toTreeItem.
                 it.toTreeItem(showBorder = showBorder, itemActionsRenderFn = itemActionsRenderFn)
               }
           },
           textToMatch = textToMatch,
           render = renderFn)

internal fun baseGroupingRules() = collect(PlacesTreeGroupingRuleEP, BaseGroupingRuleType)
/**
 * Rules registered under the presentable key that are not PresentableGroupingRule are silently
 * dropped.
 */
internal  fun presentableGroupingRules() = collect(PlacesTreeGroupingRuleEP, PresentableGroupingRuleType).filterIsInstance<PresentableGroupingRule<*>>()
