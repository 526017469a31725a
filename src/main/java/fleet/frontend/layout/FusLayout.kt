/*
 * Defines a counter-type usage statistics group for tool panels with three events, tool added,
 * closed and selected, each carrying a tool name and a panel position, and contributes that group
 * through the extension point.
 */
package fleet.frontend.layout

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.kernel.ChangeScope
import fleet.kernel.register

private val TOOL_EVENT_GROUP: EventLogGroup = EventLogGroup("views.and.tools", 1, EventLogGroup.Type.COUNTER, "Tools statistics")

/**
 * Tool names are checked against an inline pattern that accepts only word characters and spaces.
 */
private val TOOL_NAME = EventFields.StringValidatedByInlineRegexp("tool_name", "[\\w ]+", "Tool Name")
/**
 * Positions are limited to these four panel names.
 */
private val TOOL_POSITION = EventFields.String("position", listOf("LeftPanel", "RightPanel", "BottomPanel", "MainPanel"), "Tool position")

val TOOL_ADDED_EVENT: EventId2<String, String> = TOOL_EVENT_GROUP.registerEvent("tool.added", TOOL_NAME, TOOL_POSITION)

val TOOL_CLOSED_EVENT: EventId2<String, String> = TOOL_EVENT_GROUP.registerEvent("tool.closed", TOOL_NAME, TOOL_POSITION)

val TOOL_SELECTED_EVENT: EventId2<String, String> = TOOL_EVENT_GROUP.registerEvent("tool.selected", TOOL_NAME, TOOL_POSITION)

// Contributes the tool event group to the event log group extension point.
fun ChangeScope.fusLayout() {
  register {
    register(EVENT_LOG_GROUP_EP) { TOOL_EVENT_GROUP }
  }
}
