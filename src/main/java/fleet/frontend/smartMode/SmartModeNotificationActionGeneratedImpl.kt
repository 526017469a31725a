/*
 * Backs each property of the notification action with database storage. Each getter reads through
 * RTget with the attribute id held by the schema, then casts the result. Each setter writes
 * through RTset. The ids come from the schema object, so this one class serves every entity id the
 * schema creates.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.notifications.SmartModeNotificationEntity
import noria.model.ActionContext
import noria.model.ThemeKey

class SmartModeNotificationActionGeneratedImpl(eid: Long, initialized: kotlin.Boolean, val entitySchema : SmartModeNotificationActionGeneratedSchema) : BaseEntity(eid, SmartModeNotificationAction::class, initialized), SmartModeNotificationAction {
  override var icon : ThemeKey<String>
    get() {
      // Type arguments are erased at runtime, so this cast checks only that the value is a
      // ThemeKey, not what its type argument is.
      return RTget(entitySchema.iconAttr) as ThemeKey<String>
    }
    set(value) {
      RTset(entitySchema.iconAttr, value)
    }

  override var text : String
    get() {
      return RTget(entitySchema.textAttr) as kotlin.String
    }
    set(value) {
      RTset(entitySchema.textAttr, value)
    }

  override var action : (ActionContext) -> Unit
    get() {
      // At runtime this cast checks only that the value is a one-argument function, not what its
      // parameter and return types are.
      return RTget(entitySchema.actionAttr) as (ActionContext) -> Unit
    }
    set(value) {
      RTset(entitySchema.actionAttr, value)
    }

  override var notification : SmartModeNotificationEntity
    get() {
      return RTget(entitySchema.notificationAttr) as SmartModeNotificationEntity
    }
    set(value) {
      RTset(entitySchema.notificationAttr, value)
    }
}
