/*
 * Holds the six attribute ids found at registration and acts as the factory building an
 * ExceptionNotificationGeneratedImpl around each entity id.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ExceptionNotificationGeneratedSchema(
  val captionAttr: Long,
  val categoryAttr: Long,
  val stateAttr: Long,
  val timeAttr: Long,
  val eventAttr: Long,
  val reportIdAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = ExceptionNotificationGeneratedImpl(eid, initialized, this)
}
