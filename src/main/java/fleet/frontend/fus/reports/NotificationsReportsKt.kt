/*
 * Wires notification reporting into the kernel. The notifications event group is registered with
 * the event-log extension point, and a worker logs a shown event for each notification entity,
 * converting its view state to a visibility type.
 */
@file:JvmName("NotificationsReportsKt")

package fleet.frontend.fus.reports

import fleet.dock.connectors.log
import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.notifications.ViewState
import fleet.kernel.ChangeScope
import fleet.kernel.launchOnEachEntity
import fleet.kernel.register
import fleet.kernel.worker

/**
 * The when is exhaustive, so adding a ViewState value breaks compilation until it is mapped here.
 */
fun ViewState.toVisibilityType(): NotificationsReports.NotificationVisibilityType = when (this) {
  ViewState.STICKY, ViewState.NEW -> NotificationsReports.NotificationVisibilityType.BALLOON
  ViewState.UNREAD -> NotificationsReports.NotificationVisibilityType.DOT
  ViewState.READ -> NotificationsReports.NotificationVisibilityType.NOTHING
}

fun ChangeScope.registerNotificationEvents() {
  register {
    register(EVENT_LOG_GROUP_EP) { NotificationsReports.eventGroup }
    worker("notifications reporter") {
      // The block runs per NotificationEntity and reads the view state at that moment; for
      // example, an UNREAD notification is logged with DOT.
      launchOnEachEntity<NotificationEntity> {
        val category = it.category.id
        val type = it.state.viewState.toVisibilityType()
        log(NotificationsReports.notificationShownEvent, category, type)
      }
    }
  }
}
