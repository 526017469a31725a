/*
 * Registers the OS environment event group and an OS state reporter with the kernel's extension
 * points.
 */
package fleet.frontend.fus.reports

import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.fus.StateReporters
import fleet.kernel.ChangeScope
import fleet.kernel.register

fun ChangeScope.registerOsEvents() {
    register(this) {
        register(EVENT_LOG_GROUP_EP) { OSReports.envGroup }
        register(StateReporters.EP) { OSReporter() }
    }
}
