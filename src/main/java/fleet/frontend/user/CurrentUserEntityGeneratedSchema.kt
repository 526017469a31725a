/*
 * Holds the resolved probe and user attribute ids and builds CurrentUserEntityGeneratedImpl
 * instances that read through them.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

// GENERATED
class CurrentUserEntityGeneratedSchema(val probeAttr: Long, val userAttr: Long): EntityFactory {
  override
  fun create(eid: Long, _initialized: Boolean): Entity = fleet.frontend.user.CurrentUserEntityGeneratedImpl(eid, _initialized, this)
}
