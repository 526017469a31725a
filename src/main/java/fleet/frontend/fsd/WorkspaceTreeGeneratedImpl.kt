package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget

class WorkspaceTreeGeneratedImpl(eid: Long, initialized: Boolean, @Suppress("CanBePrimaryConstructorProperty") val entitySchema: WorkspaceTreeGeneratedSchema) : BaseEntity(eid, WorkspaceTree::class, initialized), WorkspaceTree{
  /**
   * The getter reads through the schema's roots attribute id on every access.
   */
  override val roots: Set<FSWorkspaceRoot> get() = RTget(this, entitySchema.rootsAttr) as Set<FSWorkspaceRoot>
}
