/*
 * Contract for a workspace tree root: display options, the item being renamed, and hooks that add
 * children, build menus and edit the tree. Creating, renaming and revealing items run in a
 * ChangeScope, and menus are built in a ReadScope. newFile may return null.
 */
package fleet.frontend.fsd

import fleet.kernel.ChangeScope
import noria.ReadScope
import noria.ui.components.MenuItem
import noria.ui.core.FocusNode

interface WorkspaceTreeRoot {
  val key: Any
  val compactFolders: Boolean
  val showRootsStatus: Boolean
  val openEditorForNewFile: Boolean
  val renamedItem: WorkspaceTreeItem?
  val showHiddenFiles: Boolean
  val cellHighlighting: WorkspaceTreeCellHighlighting

  fun additionalChildren(parent: WorkspaceTreeItem): List<WorkspaceTreeItem>
  fun isRootChild(child: WorkspaceTreeItem): Boolean
  fun ReadScope.menuItems(child: WorkspaceTreeItem, focusAnchor: FocusNode): List<MenuItem>
  fun ChangeScope.newFile(parent: WorkspaceTreeItem, directory: Boolean): WorkspaceTreeItem?
  fun ChangeScope.startRenaming(item: WorkspaceTreeItem)
  fun ChangeScope.stopRenaming(item: WorkspaceTreeItem)
  fun ChangeScope.revealEntry(item: WorkspaceTreeItem)
}
