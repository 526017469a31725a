/*
 * An action shown on a smart mode notification, with its icon, text and callback, which is deleted
 * together with its notification.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import fleet.common.notifications.SmartModeNotificationEntity
import noria.model.ActionContext
import noria.model.ThemeKey

interface SmartModeNotificationAction : Entity {
  var icon : ThemeKey<String>
  var text : String
  var action : (ActionContext) -> Unit
  @CascadeDeleteBy
  var notification : SmartModeNotificationEntity
}
