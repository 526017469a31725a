/*
 * Entity backing WorkspaceTree that reads and writes roots through the attribute id held by its
 * schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceTreeGeneratedImpl(eid: Long, initialized: Boolean, @Suppress("CanBePrimaryConstructorProperty") val entitySchema: WorkspaceTreeGeneratedSchema) : BaseEntity(eid, WorkspaceTree::class, initialized), WorkspaceTree{
  /**
   * The cast assumes the stored value is a set of roots.
   */
  override var roots: Set<FSWorkspaceRoot> get() = RTget(this, entitySchema.rootsAttr) as Set<FSWorkspaceRoot>
    set(value) = RTset(this, entitySchema.rootsAttr, value)
}
