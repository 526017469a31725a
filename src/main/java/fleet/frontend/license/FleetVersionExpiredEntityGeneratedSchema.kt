/*
 * Holds one attribute id for each property and, acting as the factory, builds an instance for an
 * entity id that reads and writes through these ids.
 */
package fleet.frontend.license

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FleetVersionExpiredEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closeOnAttr: Long,
  val defaultActionAttr: Long,
  val modalAttr: Long,
  val messageAttr: Long,
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    FleetVersionExpiredEntityGeneratedImpl(
      eid,
      initialized,
      this
    )
}
