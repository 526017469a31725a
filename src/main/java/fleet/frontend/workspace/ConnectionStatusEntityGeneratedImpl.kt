/*
 * Implements ConnectionStatusEntity on top of BaseEntity and stores status in the attribute whose
 * id the schema supplies.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class ConnectionStatusEntityGeneratedImpl(eid: Long, initialized: Boolean,
    public val entitySchema: ConnectionStatusEntityGeneratedSchema) : BaseEntity(eid,
    ConnectionStatusEntity::class, initialized), ConnectionStatusEntity {
  /**
   * The getter casts whatever RTget returns to ConnectionStatus, so a stored value of any other
   * type, or null, throws on read.
   */
  public override var status: fleet.frontend.workspace.ConnectionStatusEntity.ConnectionStatus
    get() = (this as Entity).RTget(entitySchema.statusAttr) as fleet.frontend.workspace.ConnectionStatusEntity.ConnectionStatus
    set(`value`) {
      (this as Entity).RTset(entitySchema.statusAttr, value)
    }
}
