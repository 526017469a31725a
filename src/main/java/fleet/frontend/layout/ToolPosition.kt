/*
 * Four layout panel positions, serializable with kotlinx.serialization.
 */
package fleet.frontend.layout

import kotlinx.serialization.Serializable

@Serializable
enum class ToolPosition {
  LeftPanel, RightPanel, BottomPanel, MainPanel;
}
