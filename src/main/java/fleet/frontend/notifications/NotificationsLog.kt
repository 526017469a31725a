/*
 * Exposes all notification entities through a property that is queried again on each read.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.byEntityType

object NotificationsLog {

  val messageEntities: Set<NotificationEntity>
    get() {
      return byEntityType(NotificationEntity::class)
    }
}
