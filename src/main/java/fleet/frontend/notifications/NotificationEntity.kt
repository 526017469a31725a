/*
 * Declares the four stored fields of a notification database entity.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.Entity

interface NotificationEntity : Entity {
  var time: NotificationTime

  var state: NotificationState

  var caption: String

  var category: NotificationCategoryId
}
