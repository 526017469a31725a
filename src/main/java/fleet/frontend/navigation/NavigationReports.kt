/*
 * Defines a counter group for usage statistics, with one event that records a file extension when
 * navigation opens a file.
 */
package fleet.frontend.navigation

import com.jetbrains.fus.reporting.schema.EventId1
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.StringEventField
import fleet.frontend.fus.ReportUtil

internal object NavigationReports {

  /**
   * Values are validated against the allowed list that ReportUtil.fileExtensions returns, supplied
   * through the lambda.
   */
  val ExtField: StringEventField = ReportUtil.StringFieldValidatedByAllowedValues("extension", "extension of a file") { ReportUtil.fileExtensions() }

  /**
   * The second argument is the group version.
   */
  val EventGroup = EventLogGroup("fleet.navigation", 2, type = EventLogGroup.Type.COUNTER)

  val Event: EventId1<String> = EventGroup.registerEvent("file.opened", ExtField, "Navigation to a file")

}
