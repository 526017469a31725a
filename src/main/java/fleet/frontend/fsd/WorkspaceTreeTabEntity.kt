package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.frontend.layout.ToolEntity
import fleet.util.UID

interface WorkspaceTreeTabEntity : ToolEntity {
    override fun sharedUID(): UID = sharedUID

    var renamingItem: WorkspaceTreeItem?

    @CascadeDeleteBy var workspaceTree: WorkspaceTree
    
    var targetEntry: FSEntry?
}
