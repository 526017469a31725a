/*
 * Holds a notification's four attribute ids and, as factory, wraps an entity id in an
 * implementation that reads and writes through them.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NotificationEntityGeneratedSchema(val captionAttr: Long, val categoryAttr: Long, val stateAttr: Long, val timeAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return NotificationEntityGeneratedImpl(eid, initialized, this)
  }
}
