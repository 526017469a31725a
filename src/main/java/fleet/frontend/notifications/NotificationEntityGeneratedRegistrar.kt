/*
 * Registers the notification entity's schema. It links the type to NotificationEntity as
 * superclass and attaches each property to any attribute already found for it. It then declares
 * the four attributes under qualified names and returns a schema holding their ids, which then
 * acts as the factory that builds instances.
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

object NotificationEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NotificationEntity::class)
    // RTfindAttribute may return null, so a property is attached only when an attribute for it
    // already exists; otherwise this step is skipped.
    RTfindAttribute(this, NotificationEntity::time)?.let {
      RTaddPropertyToAttribute(this, it, NotificationEntity::time)
    }
    RTfindAttribute(this, NotificationEntity::state)?.let {
      RTaddPropertyToAttribute(this, it, NotificationEntity::state)
    }
    RTfindAttribute(this, NotificationEntity::caption)?.let {
      RTaddPropertyToAttribute(this, it, NotificationEntity::caption)
    }
    RTfindAttribute(this, NotificationEntity::category)?.let {
      RTaddPropertyToAttribute(this, it, NotificationEntity::category)
    }
    // All four attributes are declared with the same RTSchemaConstructor flags, differing only in
    // property and qualified name.
    RTdeclareAttribute(this, NotificationEntity::caption, "fleet.frontend.notifications.NotificationEntity/caption", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this, NotificationEntity::category, "fleet.frontend.notifications.NotificationEntity/category", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this, NotificationEntity::state, "fleet.frontend.notifications.NotificationEntity/state", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this, NotificationEntity::time, "fleet.frontend.notifications.NotificationEntity/time", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! assertions rely on the declarations above making each attribute findable, and a null
    // throws NullPointerException. Argument order must match the schema constructor: caption,
    // category, state, time.
    return NotificationEntityGeneratedSchema(RTfindAttribute(this, NotificationEntity::caption)!!, RTfindAttribute(this, NotificationEntity::category)!!, RTfindAttribute(this, NotificationEntity::state)!!, RTfindAttribute(this, NotificationEntity::time)!!)
  }
}
