/*
 * Registers the ErrorNotification entity type with a SchemaBuilder and returns the factory that
 * builds its instances. It names NotificationEntity and ErrorNotification as superclasses. It then
 * binds each ErrorNotification property to an attribute already found for it and declares the
 * message attribute. Last, it looks up all five attribute ids and packs them into an
 * ErrorNotificationGeneratedSchema.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.EntityFactoryContainer
import com.jetbrains.rhizomedb.impl.MutableEntityFactoryContainer
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object ErrorNotificationGeneratedRegistrar : SchemaRegistrar {
  /**
   * Every step casts the receiver to MutableEntityFactoryContainer or EntityFactoryContainer, so
   * the builder must implement both or the cast throws. Each binding sits inside ?.let, so a
   * property whose lookup returns null is simply not bound. The message declaration uses a raw
   * name made of the interface's qualified name and the property name. It is marked indexed, with
   * every other flag false.
   */
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    (this as MutableEntityFactoryContainer).RTsuperclass(NotificationEntity::class)
    (this as MutableEntityFactoryContainer).RTsuperclass(ErrorNotification::class)
    // Bind this entity's properties to attributes that are already declared
    (this as MutableEntityFactoryContainer).RTfindAttribute(ErrorNotification::message)?.let {
      (this as MutableEntityFactoryContainer).RTaddPropertyToAttribute(it, ErrorNotification::message)
    }
    (this as MutableEntityFactoryContainer).RTfindAttribute(NotificationEntity::time)?.let {
      (this as MutableEntityFactoryContainer).RTaddPropertyToAttribute(it, ErrorNotification::time)
    }
    (this as MutableEntityFactoryContainer).RTfindAttribute(NotificationEntity::state)?.let {
      (this as MutableEntityFactoryContainer).RTaddPropertyToAttribute(it, ErrorNotification::state)
    }
    (this as MutableEntityFactoryContainer).RTfindAttribute(NotificationEntity::caption)?.let {
      (this as MutableEntityFactoryContainer).RTaddPropertyToAttribute(it, ErrorNotification::caption)
    }
    (this as MutableEntityFactoryContainer).RTfindAttribute(NotificationEntity::category)?.let {
      (this as MutableEntityFactoryContainer).RTaddPropertyToAttribute(it, ErrorNotification::category)
    }
    (this as MutableEntityFactoryContainer).RTdeclareAttribute_fnNvajE(prop = ErrorNotification::message,
        raw = "fleet.frontend.notifications.ErrorNotification/message",
        schemaConstructor = RTSchemaConstructor(
        custom = false,
        concrete = false,
        unique = false,
        inherited = false,
        final = false,
        cascadeDelete = false,
        indexed = true,
        isComposite = false
        ))
    // The arguments are positional and must follow the constructor order: caption, category,
    // state, time, message. Swapping two would make the Impl read one property from another's
    // attribute. These lookups run after the message declaration above.
    return ErrorNotificationGeneratedSchema((this as EntityFactoryContainer).RTfindAttribute(NotificationEntity::caption),
        (this as EntityFactoryContainer).RTfindAttribute(NotificationEntity::category),
        (this as EntityFactoryContainer).RTfindAttribute(NotificationEntity::state),
        (this as EntityFactoryContainer).RTfindAttribute(NotificationEntity::time),
        (this as EntityFactoryContainer).RTfindAttribute(ErrorNotification::message),
        )
  }
}
