/*
 * Holds the six attribute ids of a SimpleNotification and creates entity instances that share this
 * schema, passing eid and initialized through unchanged.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SimpleNotificationGeneratedSchema(public val captionAttr: Long, public val categoryAttr: Long,
                                        public val stateAttr: Long, public val timeAttr: Long,
                                        public val builderAttr: Long, public val iconAttr: Long) :
    EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = SimpleNotificationGeneratedImpl(eid,
    initialized, this)
}
