/*
 * Declares the state-type environment group with an osState event carrying OS name and version,
 * and an osTheme event carrying a light or dark value. The name field only accepts strings from
 * osNames. OSReporter uses the same map to turn Os.Type into text, which keeps the two in step.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId1
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.EnumEventField
import com.jetbrains.fus.reporting.schema.StringEventField

import fleet.util.Os

object OSReports {
  val envGroup = EventLogGroup("fleet.env", 1, EventLogGroup.Type.STATE, "OS name and version")

  // Names of OS
  val osNames: Map<Os.Type, String> = mapOf(
    Os.Type.Windows to "Windows",
    Os.Type.Linux to "Linux",
    Os.Type.MacOS to "MacOS",
    Os.Type.Unknown to "Unknown OS"
  )

  val osNameField: StringEventField = EventFields.String("osName", osNames.values.toList(), "OS name")
  /**
   * Requires digits, a dot and digits, matching OSReporter output such as "17.1" or its "0.0"
   * fallback.
   */
  val osVersionField: StringEventField = EventFields.StringValidatedByInlineRegexp("osVersion", "\\d+\\.\\d+", "OS version")

  val OSEvent: EventId2<String, String> = envGroup.registerEvent("osState", osNameField, osVersionField, "OS")

  enum class OSTheme(val id: String) {
    Light("Light"),
    Dark("Dark")
  }

  val themeField: EnumEventField<OSTheme> = EventFields.Enum<OSTheme>("value","OS theme")
  val themeEvent: EventId1<OSTheme> = envGroup.registerEvent("osTheme", themeField)
}
