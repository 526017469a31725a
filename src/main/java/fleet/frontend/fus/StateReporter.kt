package fleet.frontend.fus

import com.jetbrains.fus.reporting.schema.EventLogGroup

/**
 * Reports the state of the application or of the project, once after it is registered.
 */
interface StateReporter {
  val type: StateReporterType
  val group: EventLogGroup
  suspend fun report(): List<FusEvent>
}

enum class StateReporterType { application, project }

/**
 * How long state reporting waits after the start, in milliseconds.
 */
const val FIRST_REPORT_DELAY: Long = 60_000L
