/*
 * Registers the project event group and a project state reporter, passing this scope to each
 * register call.
 */
package fleet.frontend.fus.reports

import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.fus.StateReporters
import fleet.kernel.ChangeScope
import fleet.kernel.register

fun ChangeScope.registerProjectEvents() {
    register(EVENT_LOG_GROUP_EP, this) { ProjectReports.EventGroup }
    register(StateReporters.EP, this) { ProjectReporter() }
}
