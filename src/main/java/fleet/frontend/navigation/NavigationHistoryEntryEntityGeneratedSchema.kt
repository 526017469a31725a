/*
 * Carries the navigationInfo and parameters attribute ids and builds entry entities bound to this
 * schema so their properties resolve.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NavigationHistoryEntryEntityGeneratedSchema(
  val navigationInfoAttr: Long,
  val parametersAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return NavigationHistoryEntryEntityGeneratedImpl(eid, initialized, this)
  }
}
