/*
 * Registers the SimpleNotification entity schema and returns the factory that builds its
 * instances. It first names both interfaces as superclasses, then binds each SimpleNotification
 * property to an attribute found for it, declares the builder and icon attributes, and finally
 * looks up all six attribute ids to build the schema. The final lookups rely on the caption,
 * category, state and time attributes already existing for NotificationEntity.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object SimpleNotificationGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NotificationEntity::class)
    RTsuperclass(this, SimpleNotification::class)
    // Each block binds the property only when the lookup finds an attribute; if none is found,
    // that property is skipped silently.
    run {
      val it = RTfindAttribute(this, SimpleNotification::icon)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::icon)
    }
    run {
      val it = RTfindAttribute(this, SimpleNotification::builder)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::builder)
    }
    run {
      // Inherited properties are looked up through NotificationEntity and bound under the
      // SimpleNotification override, so both properties map to the same attribute.
      val it = RTfindAttribute(this, NotificationEntity::time)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::time)
    }
    run {
      val it = RTfindAttribute(this, NotificationEntity::state)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::state)
    }
    run {
      val it = RTfindAttribute(this, NotificationEntity::caption)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::caption)
    }
    run {
      val it = RTfindAttribute(this, NotificationEntity::category)
      if (it != null) RTaddPropertyToAttribute(this, it, SimpleNotification::category)
    }
    // Both attributes are declared with every flag false except isOpen.
    RTdeclareAttribute(this, SimpleNotification::builder,
      "fleet.frontend.notifications.SimpleNotification/builder",
      RTSchemaConstructor(isIndexed = false, isUnique = false, cardinalityOne = false,
        isUpIndexed = false, isComponent = false, noHistory = false, isOpen = true,
        isDerived = false))
    RTdeclareAttribute(this, SimpleNotification::icon,
      "fleet.frontend.notifications.SimpleNotification/icon",
      RTSchemaConstructor(isIndexed = false, isUnique = false, cardinalityOne = false,
        isUpIndexed = false, isComponent = false, noHistory = false, isOpen = true,
        isDerived = false))
    // Any failed lookup throws NullPointerException through !!. The argument order must match the
    // schema constructor: caption, category, state, time, builder, icon.
    return SimpleNotificationGeneratedSchema(
      RTfindAttribute(this, NotificationEntity::caption)!!,
      RTfindAttribute(this, NotificationEntity::category)!!,
      RTfindAttribute(this, NotificationEntity::state)!!,
      RTfindAttribute(this, NotificationEntity::time)!!,
      RTfindAttribute(this, SimpleNotification::builder)!!,
      RTfindAttribute(this, SimpleNotification::icon)!!)
  }
}
