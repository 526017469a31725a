/*
 * Implements WorkspaceAccount over the database: displayName reads and writes through RTget and
 * RTset, using the attribute id from entitySchema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceAccountGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: WorkspaceAccountGeneratedSchema,
) : BaseEntity(eid, WorkspaceAccount::class, initialized), WorkspaceAccount {
  /**
   * A stored null or non-String value throws at this cast.
   */
  override var displayName: String
    get() = RTget(entitySchema.displayNameAttr) as String
    set(value) = RTset(entitySchema.displayNameAttr, value)
}
