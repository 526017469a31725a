/*
 * Builds the database schema for JoinRequestNotification and returns the factory that materializes
 * its entities. It declares NotificationEntity and JoinRequestNotification as superclasses and
 * binds this type's caption, category, state, time and admittance properties to any matching
 * attributes already known. It then declares the admittance attribute and resolves all five
 * attribute ids into a JoinRequestNotificationGeneratedSchema.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.frontend.notifications.NotificationEntity

public object JoinRequestNotificationGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NotificationEntity::class)
    RTsuperclass(this, JoinRequestNotification::class)
    // RTfindAttribute may return null, and then that binding is skipped, so only attributes
    // already present are linked here.
    RTfindAttribute(this, JoinRequestNotification::admittance)?.let {
      RTaddPropertyToAttribute(this, it, JoinRequestNotification::admittance)
    }
    RTfindAttribute(this, NotificationEntity::time)?.let {
      RTaddPropertyToAttribute(this, it, JoinRequestNotification::time)
    }
    RTfindAttribute(this, NotificationEntity::state)?.let {
      RTaddPropertyToAttribute(this, it, JoinRequestNotification::state)
    }
    RTfindAttribute(this, NotificationEntity::caption)?.let {
      RTaddPropertyToAttribute(this, it, JoinRequestNotification::caption)
    }
    RTfindAttribute(this, NotificationEntity::category)?.let {
      RTaddPropertyToAttribute(this, it, JoinRequestNotification::category)
    }
    // Declares admittance as a single-valued, unindexed, non-unique reference with no default and
    // no cascade delete, named by its fully qualified attribute string.
    RTdeclareAttribute_fnNvajE(this, JoinRequestNotification::admittance, "fleet.frontend.auth.JoinRequestNotification/admittance", RTSchemaConstructor(indexed = false,
        cardOne = true,
        componentRefs = false,
        cascadeDeleteBy = false,
        hasDefault = false,
        noHistory = false,
        lessRefs = false,
        unique = false))
    // Each !! asserts that the attribute exists by now: the four inherited ones come from
    // NotificationEntity's schema and admittance from the declaration above. Registration throws
    // if any of them is missing.
    return JoinRequestNotificationGeneratedSchema(captionAttr = RTfindAttribute(this,
        NotificationEntity::caption)!!,
        categoryAttr = RTfindAttribute(this,
        NotificationEntity::category)!!,
        stateAttr = RTfindAttribute(this,
        NotificationEntity::state)!!,
        timeAttr = RTfindAttribute(this,
        NotificationEntity::time)!!,
        admittanceAttr = RTfindAttribute(this, JoinRequestNotification::admittance)!!)
  }
}
