/*
 * Holds the numeric attribute ids resolved at registration and acts as the factory for
 * SharedTabEntity instances.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SharedTabEntityGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val focusedAttr: Long,
  val previewTabAttr: Long,
  val sharedTabUidAttr: Long,
  val userAttr: Long,
  val visibleAttr: Long,
) : EntityFactory {
  /**
   * Passes itself to each instance so the instance can reach these attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity {
    return SharedTabEntityGeneratedImpl(eid, initialized, this)
  }
}
