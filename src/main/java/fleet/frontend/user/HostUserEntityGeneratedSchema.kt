/*
 * Holds the resolved storageKey, uid and user attribute ids and creates
 * HostUserEntityGeneratedImpl instances bound to them.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

// GENERATED
class HostUserEntityGeneratedSchema(val storageKeyAttr: Long, val uidAttr: Long, val userAttr: Long): EntityFactory {
  override
  fun create(eid: Long, _initialized: Boolean): Entity = fleet.frontend.user.HostUserEntityGeneratedImpl(eid, _initialized, this)
}
