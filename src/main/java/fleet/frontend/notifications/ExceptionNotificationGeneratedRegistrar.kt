/*
 * Builds the schema for ExceptionNotification on a SchemaBuilder and returns the factory that
 * creates its entities. It first registers both interfaces as superclasses, then links each
 * property to any attribute already found, then declares the event and reportId attributes under
 * their string names, and finally looks up all six attribute ids for the returned
 * ExceptionNotificationGeneratedSchema. The final lookups use !! assertions, so registration
 * throws if any of them returns null.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ExceptionNotificationGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NotificationEntity::class)
    RTsuperclass(this, ExceptionNotification::class)
    // RTfindAttribute may return null here, for example for reportId, which is only declared
    // further down; also is then skipped and no property link is added.
    RTfindAttribute(this, ExceptionNotification::reportId)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::reportId) }
    RTfindAttribute(this, ExceptionNotification::event)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::event) }
    RTfindAttribute(this, NotificationEntity::time)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::time) }
    RTfindAttribute(this, NotificationEntity::state)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::state) }
    RTfindAttribute(this, NotificationEntity::caption)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::caption) }
    RTfindAttribute(this, NotificationEntity::category)?.also { l -> RTaddPropertyToAttribute(this, l, ExceptionNotification::category) }
    RTdeclareAttribute(
      this,
      ExceptionNotification::event,
      "fleet.frontend.notifications.ExceptionNotification/event",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      ),
    )
    RTdeclareAttribute(
      this,
      ExceptionNotification::reportId,
      "fleet.frontend.notifications.ExceptionNotification/reportId",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      ),
    )
    // These lookups come after both declarations, so event and reportId can resolve; the arguments
    // are passed by name, so their order does not matter.
    return ExceptionNotificationGeneratedSchema(
      captionAttr = RTfindAttribute(this, NotificationEntity::caption)!!,
      categoryAttr = RTfindAttribute(this, NotificationEntity::category)!!,
      stateAttr = RTfindAttribute(this, NotificationEntity::state)!!,
      timeAttr = RTfindAttribute(this, NotificationEntity::time)!!,
      eventAttr = RTfindAttribute(this, ExceptionNotification::event)!!,
      reportIdAttr = RTfindAttribute(this, ExceptionNotification::reportId)!!,
    )
  }
}
