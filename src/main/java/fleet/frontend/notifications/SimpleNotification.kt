/*
 * Declares a notification entity that carries a UI builder and a themed icon key.
 */
package fleet.frontend.notifications

import noria.model.ThemeKey
import noria.ui.core.UIContext

interface SimpleNotification : NotificationEntity {
  var builder: UIContext.() -> Unit
  var icon: ThemeKey<String>
}
