/*
 * Builds the database schema for SmartModeNotificationAction. It records the superclass, links
 * each Kotlin property to its attribute where one already exists, declares the four attributes
 * under their qualified names, and passes their ids to SmartModeNotificationActionGeneratedSchema,
 * which is returned as the entity factory. Every step writes into the same SchemaBuilder receiver,
 * so later lookups see earlier declarations.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object SmartModeNotificationActionGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, SmartModeNotificationAction::class)
        // A null lookup means no attribute is registered yet for this property, so linking is
        // skipped rather than failing. The same pattern repeats for text, action and notification.
        RTfindAttribute(this, SmartModeNotificationAction::icon)?.also {
            RTaddPropertyToAttribute(this, it, SmartModeNotificationAction::icon)
        }
        RTfindAttribute(this, SmartModeNotificationAction::text)?.also {
            RTaddPropertyToAttribute(this, it, SmartModeNotificationAction::text)
        }
        RTfindAttribute(this, SmartModeNotificationAction::action)?.also {
            RTaddPropertyToAttribute(this, it, SmartModeNotificationAction::action)
        }
        RTfindAttribute(this, SmartModeNotificationAction::notification)?.also {
            RTaddPropertyToAttribute(this, it, SmartModeNotificationAction::notification)
        }
        // These declarations run after the lookups above, so on a first registration those lookups
        // can return null and skip linking. Notification is declared with a different flag set
        // from the other three attributes.
        RTdeclareAttribute_fnNvajE(this, SmartModeNotificationAction::action, "fleet.frontend.smartMode.SmartModeNotificationAction/action", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, SmartModeNotificationAction::icon, "fleet.frontend.smartMode.SmartModeNotificationAction/icon", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, SmartModeNotificationAction::notification, "fleet.frontend.smartMode.SmartModeNotificationAction/notification", RTSchemaConstructor(false, true, false, false, false, true, true, false))
        RTdeclareAttribute_fnNvajE(this, SmartModeNotificationAction::text, "fleet.frontend.smartMode.SmartModeNotificationAction/text", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        // The non-null assertions throw if any attribute is still missing after declaration.
        // Arguments must follow the constructor's order: action, icon, notification, text.
        return SmartModeNotificationActionGeneratedSchema(RTfindAttribute(this, SmartModeNotificationAction::action)!!, RTfindAttribute(this, SmartModeNotificationAction::icon)!!, RTfindAttribute(this, SmartModeNotificationAction::notification)!!, RTfindAttribute(this, SmartModeNotificationAction::text)!!)
    }
}
