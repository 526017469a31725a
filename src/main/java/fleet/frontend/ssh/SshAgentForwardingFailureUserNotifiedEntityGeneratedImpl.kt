/*
 * Backs the entity interface with database storage: the servingHostId property reads and writes
 * the attribute whose id the schema supplies.
 */
package fleet.frontend.ssh

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.UID

class SshAgentForwardingFailureUserNotifiedEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: SshAgentForwardingFailureUserNotifiedEntityGeneratedSchema
) : BaseEntity(eid, SshAgentForwardingFailureUserNotifiedEntity::class, initialized), SshAgentForwardingFailureUserNotifiedEntity {
  /**
   * The cast throws ClassCastException if the stored value is not a UID.
   */
  override var servingHostId: UID
    get() = RTget(this, entitySchema.servingHostIdAttr) as UID
    set(value) {
      RTset(this, entitySchema.servingHostIdAttr, value)
    }
}
