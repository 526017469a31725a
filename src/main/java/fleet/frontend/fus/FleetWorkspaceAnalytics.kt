/*
 * Logs UI clicks as usage-statistics events under the workspace's uid through the FusApi event
 * logger, packing component type, owner, trigger, button, click count and position into field
 * values.
 */
package fleet.frontend.fus

import fleet.api.WorkspaceId
import fleet.dock.connectors.FieldValue
import fleet.dock.connectors.logVararg
import fleet.reporting.fus.api.FusApi
import noria.model.dimensions.Point
import noria.ui.components.Analytics
import noria.windowManagement.api.MouseButton

class FleetWorkspaceAnalytics(val fusApi: FusApi, val workspaceId: WorkspaceId) : Analytics {
  override fun logClick(metadata: Analytics.Metadata, button: MouseButton, clickCount: Int, position: Point, actionOwner: String?) {
    // Encodes the button as Left 1, Right 2 and Middle 3, and any other button as its own code
    // converted to Int.
    fun numericValue(mouseButton: MouseButton) = when (mouseButton) {
      MouseButton.Left -> 1
      MouseButton.Right -> 2
      MouseButton.Middle -> 3
      is MouseButton.Other -> mouseButton.code.toInt()
    }
    commonUIReports.clickedEvent.logVararg(
      fusApi.eventLogger,
      workspaceId.uid,
      *listOfNotNull(
        FieldValue(commonUIReports.componentTypeField, metadata.componentType),
        FieldValue(commonUIReports.actionOwnerField, actionOwner ?: "unknown"),
        metadata.relatedTrigger?.let { trigger -> FieldValue(commonUIReports.relatedTriggerField, trigger.ident) },
        FieldValue(commonUIReports.buttonField, numericValue(button)),
        FieldValue(commonUIReports.clickCountField, clickCount),
        FieldValue(commonUIReports.positionXField, position.x),
        FieldValue(commonUIReports.positionYField, position.y),
      ).toTypedArray()
      )
  }
}
