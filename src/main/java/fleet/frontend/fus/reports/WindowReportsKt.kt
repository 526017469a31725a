/*
 * Adds the window event log group and a WindowAndScreenReporter to their extension points inside
 * one registration block.
 */
@file:JvmName("WindowReportsKt")

package fleet.frontend.fus.reports

import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.fus.StateReporters
import fleet.kernel.ChangeScope
import fleet.kernel.register

fun ChangeScope.registerWindowEvents() {
  register {
    register(EVENT_LOG_GROUP_EP) { WindowReports.WindowGroup }
    register(StateReporters.EP) { WindowAndScreenReporter() }
  }
}
