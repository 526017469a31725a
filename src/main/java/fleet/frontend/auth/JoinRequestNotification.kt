/*
 * Registers the join-requests notification category and starts a worker that creates one sticky
 * JoinRequestNotification for each existing, not-yet-admitted AdmittanceEntity that no
 * notification references yet. Collection ends for good as soon as the current user is not the
 * host, because takeWhile stops the flow at the first element whose check fails. Each notification
 * is created in its own change and linked back to its admittance.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import fleet.common.user.AdmittanceEntity
import fleet.frontend.notifications.NotificationCategory
import fleet.frontend.notifications.NotificationCategoryId
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.notifications.NotificationState
import fleet.frontend.notifications.ViewState
import fleet.frontend.notifications.init
import fleet.frontend.notifications.notificationCategoriesEP
import fleet.frontend.user.currentUserIsHost
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.entitiesFlow
import fleet.kernel.register
import fleet.kernel.worker
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.takeWhile

interface JoinRequestNotification: NotificationEntity {
  /**
   * Back-reference that the filter's lookup uses to detect an admittance that already has a
   * notification.
   */
  var admittance: AdmittanceEntity?
}

private val JoinRequestsCategory = NotificationCategory(NotificationCategoryId("join-requests"), "Join requests")

fun ChangeScope.entry() {
  register {
    register(notificationCategoriesEP) {
      JoinRequestsCategory
    }
  }

  worker("showJoinRequestNotifications") {
    showJoinRequestNotifications()
  }
}

suspend fun showJoinRequestNotifications() {
  entitiesFlow(AdmittanceEntity::class).filter { admittance ->
    admittance.exists()
    && !admittance.admitted
    && JoinRequestNotification::admittance.lookup(admittance).isEmpty()
  }
    .takeWhile {
      // Only the host gets join request notifications
      currentUserIsHost()
    }
    .collect { admittance ->
      change {
        // The check is repeated because the admittance can be removed between the filter and this
        // change.
        if (admittance.exists()) {
          new(JoinRequestNotification::class) {
            this.init(NotificationState(ViewState.STICKY, true), "${admittance.readableUserName} requests to join", JoinRequestsCategory.id)
            this.admittance = admittance
          }
        }
      }
    }
}
