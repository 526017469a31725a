/*
 * Implements FSWorkspaceRoot by reading and writing each property through the attribute id held in
 * the FSWorkspaceRootGeneratedSchema passed in at construction.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.fs.SharedWorkspaceRootEntity

public class FSWorkspaceRootGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: FSWorkspaceRootGeneratedSchema,
) : BaseEntity(eid, FSWorkspaceRoot::class, initialized = initialized), FSWorkspaceRoot {
  /**
   * The getter casts the raw value from RTget, so a stored value of any other type makes the cast
   * throw.
   */
  public override var directory: FSDirectory
    get() = RTget(entitySchema.directoryAttr) as FSDirectory
    set(value) = RTset(entitySchema.directoryAttr, value)

  public override var sharedWorkspaceRoot: SharedWorkspaceRootEntity
    get() = RTget(entitySchema.sharedWorkspaceRootAttr) as SharedWorkspaceRootEntity
    set(value) = RTset(entitySchema.sharedWorkspaceRootAttr, value)
}
