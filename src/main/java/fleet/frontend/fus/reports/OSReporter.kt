/*
 * Supplies the application-level state report for the OS environment group. report builds a single
 * osState event from the name of the current OS type and a major.minor version taken from the OS
 * version string. The parser keeps only the leading digits of the first two dot-separated parts.
 * The reporter falls back to "0.0" when no major number parses, so the value still fits the
 * field's digits-dot-digits pattern.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventLogGroup

import fleet.dock.connectors.FieldValue
import fleet.frontend.fus.FusEvent
import fleet.frontend.fus.StateReporter
import fleet.frontend.fus.StateReporterType
import fleet.util.Os

class OSReporter : StateReporter {

  override val type: StateReporterType = StateReporterType.application

  override suspend fun report(): List<FusEvent> {
    return listOf(
      FusEvent(
        OSReports.OSEvent, listOf(
          FieldValue(OSReports.osNameField, (OSReports.osNames[Os.type])!!),
          FieldValue(OSReports.osVersionField, parseVersion(Os.version) ?: "0.0")
        )
      )
    )
  }

  override val group: EventLogGroup get() {
    return OSReports.envGroup
  }

  /**
   * The return inside let exits the function. Examples: "10.0.19045" gives "10.0", "6" gives "6.0"
   * because a missing minor becomes 0, and "beta" gives null.
   */
  private fun parseVersion(versionString: String): String? {
    val builder = StringBuilder()
    val versions = versionString.split("\\.".toRegex())
    // Major version
    versions[0].parseNumber()
      ?.let { major ->
        builder.append(major).append(".")
        // Minor version
        val minor = if (versions.size > 1) versions[1].parseNumber() else null
        builder.append(minor ?: 0)
        return builder.toString() // As example: 17.1
      }
    // Can't parse Major version
    return null
  }

  private fun String.parseNumber(): Int? {
    // Replaces the first digit run and everything after it with the digits alone, so "15-generic"
    // gives 15. Text before the first digit is kept, so "x15" or "" gives null.
    return this.replaceFirst("(\\d+).*".toRegex(), "$1").toIntOrNull()
  }
}
