package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.ToolEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.openTool
import fleet.frontend.layout.show
import fleet.frontend.layout.window
import fleet.kernel.change
import fleet.util.UID

interface WorkspaceTreeTabEntity : ToolEntity {
    override fun sharedUID(): UID = sharedUID

    var renamingItem: WorkspaceTreeItem?

    @CascadeDeleteBy var workspaceTree: WorkspaceTree
    
    var targetEntry: FSEntry?
}

/**
 * Every files tree publishes the same id, so a follower's tree matches the tree of the user followed.
 */
private val sharedUID: UID = UID("fleet.frontend.fsd.WorkspaceTreeTabEntity")

/**
 * Shows the files tree of [window], opening it at its default position when the window has none,
 * and makes the entry at [fileAddress] its target.
 */
suspend fun revealInFilesTree(fileAddress: FileAddress, window: WindowEntity) {
  val entry = reifyFsEntry(fileAddress, false)
  change {
    val tab = byEntityType(WorkspaceTreeTabEntity::class).firstOrNull { it.window() == window } ?: new(WorkspaceTreeTabEntity::class) {
      displayName = "Files"
      workspaceTree = byEntityType(WorkspaceTree::class).singleOrNull() ?: new(WorkspaceTree::class)
      closingPolicy = toolClosingPolicy()
    }.also { openTool(it, window) }
    tab.targetEntry = entry
    show(tab, ShowOpts(window = window))
  }
}
