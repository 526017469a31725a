/*
 * Holds the two attribute ids found at registration and creates entities that keep this schema for
 * attribute access.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NavigationHistoryEntityGeneratedSchema(
  val placesAttr: Long,
  val positionAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return NavigationHistoryEntityGeneratedImpl(eid, initialized, this)
  }
}
