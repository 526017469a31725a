/*
 * Reports one application-level event that describes the window manager's screens and windows: the
 * total screen count, how many distinct screens hold at least one window, and for each window its
 * screen size and its own size. When the kernel has no window manager, it returns no events.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventLogGroup

import fleet.dock.connectors.FieldValue
import fleet.frontend.WindowManagerKernelKey
import fleet.frontend.fus.FusEvent
import fleet.frontend.fus.StateReporter
import fleet.frontend.fus.StateReporterType
import fleet.kernel.kernel

import noria.windowManagement.extensions.screen
import noria.windowManagement.extensions.screens
import noria.windowManagement.extensions.size
import noria.windowManagement.extensions.windows

class WindowAndScreenReporter : StateReporter {
    override val type: StateReporterType = StateReporterType.application

    override val group: EventLogGroup
        get() = WindowReports.WindowGroup

    override suspend fun report(): List<FusEvent> {
        val windowManager = kernel().meta.get(WindowManagerKernelKey) ?: return listOf()
        val windows = windowManager.windows
        // Screens are deduplicated before they are mapped to sizes, so two windows on one screen
        // count it once; only the size of this list is used.
        val windowScreens = windows.map { it.screen }.toSet().map { it.size }
        val event = WindowReports.Event
        val values = listOf(
            FieldValue(WindowReports.ScreenCountField, windowManager.screens.toList().size),
            FieldValue(WindowReports.UsedScreenCountField, windowScreens.size),
            // window sizes are rounded down to whole hundreds
            FieldValue(WindowReports.WindowsField, windows.map { mapOf(
                WindowReports.ScreenWidthField.name to it.screen.size.width.toInt(),
                WindowReports.ScreenHeightField.name to it.screen.size.height.toInt(),
                WindowReports.WindowSizeXField.name to (it.size.width / 100).toInt() * 100,
                WindowReports.WindowSizeYField.name to (it.size.height / 100).toInt() * 100,
            ) })
        )
        return listOf(FusEvent(event, values))
    }
}
