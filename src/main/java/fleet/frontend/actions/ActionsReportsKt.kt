/*
 * Registers the actions usage-statistics event group with the event log group extension point
 * inside the given change scope.
 */
@file:JvmName("ActionsReportsKt")

package fleet.frontend.actions

import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.kernel.ChangeScope
import fleet.kernel.register

fun ChangeScope.registerActionsEvents() {
    EVENT_LOG_GROUP_EP.register(this) {
        ActionsReports.EventGroup
    }
}
