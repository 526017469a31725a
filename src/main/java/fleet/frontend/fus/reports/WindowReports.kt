/*
 * Declares a state-type event log group with one event. The event records the total and used
 * screen counts plus a list of per-window entries. Each entry carries the four screen and window
 * size fields registered in WindowFieldsDescriptor.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId3
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.FieldListDescription
import com.jetbrains.fus.reporting.schema.FieldsValues
import com.jetbrains.fus.reporting.schema.IntEventField
import com.jetbrains.fus.reporting.schema.ObjectListEventField

object WindowReports {
  val WindowGroup: EventLogGroup = EventLogGroup("fleet.window", 2, EventLogGroup.Type.STATE, "Monitors and windows")
  val ScreenCountField: IntEventField = EventFields.Int("totalScreens", "number of screens (total)")
  val UsedScreenCountField: IntEventField = EventFields.Int("usedScreens", "number of screens (with Fleet))")
  val ScreenWidthField: IntEventField = EventFields.Int("screenX", "screen width")
  val ScreenHeightField: IntEventField = EventFields.Int("screenY", "screen height")
  val WindowSizeXField: IntEventField = EventFields.Int("windowX", "window width, rounded to 100")
  val WindowSizeYField: IntEventField = EventFields.Int("windowY", "window height, rounded to 100")
  /**
   * Each list entry is shaped by WindowFieldsDescriptor, so callers pass a List<FieldsValues>
   * built from its four fields.
   */
  val WindowsField: ObjectListEventField<WindowFieldsDescriptor> = EventFields.ObjectList("windowsState", { WindowFieldsDescriptor }, "Window and respective screen sizes")
  /**
   * The order of fields here sets the EventId3 argument order: total screens, then used screens,
   * then the window list.
   */
  val Event: EventId3<Int, Int, List<FieldsValues>> =
    WindowGroup.registerEvent("monitorsAndWindows", ScreenCountField, UsedScreenCountField, WindowsField, "Monitors and windows")

  /**
   * Registers the four size fields in init, which runs once, when the object is first accessed.
   */
  object WindowFieldsDescriptor : FieldListDescription() {
    init {
      field(ScreenWidthField)
      field(ScreenHeightField)
      field(WindowSizeXField)
      field(WindowSizeYField)
    }
  }
}
