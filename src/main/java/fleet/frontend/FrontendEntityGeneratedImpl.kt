/*
 * Backs FrontendEntity's two properties with the attribute ids held in entitySchema: each getter
 * reads through RTget and each setter writes through RTset, so no property value is kept in this
 * class.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.dock.api.ShipId

class FrontendEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FrontendEntityGeneratedSchema) : BaseEntity(
  eid, FrontendEntity::class, initialized
), FrontendEntity {


  override var howToConnect: Any?
    get() = RTget(this, entitySchema.howToConnectAttr)
    set(value) {
      RTset(this, entitySchema.howToConnectAttr, value)
    }

  /**
   * A null or non-ShipId value read back throws at this cast rather than reaching the caller.
   */
  override var shipId: ShipId
    get() = RTget(this, entitySchema.shipIdAttr) as ShipId
    set(value) {
      RTset(this, entitySchema.shipIdAttr, value)
    }

}
