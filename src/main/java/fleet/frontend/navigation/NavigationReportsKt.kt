/*
 * Registers the navigation event group with the event-log extension point inside a kernel change
 * scope.
 */
@file:JvmName("NavigationReportsKt")

package fleet.frontend.navigation

import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.kernel.ChangeScope
import fleet.kernel.register

fun ChangeScope.registerNavigationEvents() {
  EVENT_LOG_GROUP_EP.register(this) {
    NavigationReports.EventGroup
  }
}
