/*
 * Declares the schema for project state statistics, which consists of one state-type event group
 * with a projectState event and an openedFiles event. The projectState event carries the project
 * structure fields, and openedFiles lists file extensions. Both fields that carry extensions check
 * their values against ReportUtil.fileExtensions().
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.FieldListDescription
import fleet.frontend.fus.ReportUtil

object ProjectReports {

  val EventGroup = EventLogGroup("fleet.project", 3, type = EventLogGroup.Type.STATE)

  object ProjectStructureFieldsDescriptor : FieldListDescription() {
    val RootCountField = EventFields.Int("rootNumber", "number of project roots")
    val FilesCountField = EventFields.Int("filesNumber", "number of files in the project")
    val ProjectSizeField = EventFields.Long("projectSize", "project folder size (bytes)")
    val SmartModeStateField = EventFields.Boolean("smartModeEnabled", "smart mode state (true when enabled)")
    // Values are checked against the allowed extension set that this lambda supplies.
    val FileTypeField = ReportUtil.StringFieldValidatedByAllowedValues(
      "type",
      "extension"
    ) { ReportUtil.fileExtensions() }
    val FilePercField = EventFields.Int("percentage", "% of files in the project")
    // Each list entry pairs one extension with its percentage of the project's files.
    val FileTypesField = EventFields.ObjectList("fileTypes", FileTypeField, FilePercField, "used file types (ext, %)")

    // Only these fields are reported; type and percentage are nested inside fileTypes.
    init {
      field(RootCountField)
      field(FilesCountField)
      field(ProjectSizeField)
      field(FileTypesField)
      field(SmartModeStateField)
    }
  }

  /**
   * The descriptor object supplies this event's field list.
   */
  val StructureEvent = EventGroup.registerEvent("projectState") { ProjectStructureFieldsDescriptor }

  val FilesField = ReportUtil.StringListFieldValidatedByAllowedValues("files", "extensions of opened files") { ReportUtil.fileExtensions() }

  /**
   * Carries only the list of opened-file extensions.
   */
  val OpenedFilesEvent = EventGroup.registerEvent("openedFiles", FilesField, "opened file types")
}
