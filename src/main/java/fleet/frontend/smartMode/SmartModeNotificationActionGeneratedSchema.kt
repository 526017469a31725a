/*
 * Holds the four attribute ids resolved at registration and builds one
 * SmartModeNotificationActionGeneratedImpl per entity id, passing itself to each.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SmartModeNotificationActionGeneratedSchema(val actionAttr: Long, val iconAttr: Long, val notificationAttr: Long, val textAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity {
        return SmartModeNotificationActionGeneratedImpl(eid, initialized, this)
    }
}
