/*
 * Describes one saved window for layout recovery as a serializable record that nests its tab
 * groups.
 */
package fleet.frontend.layout.recovery

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of encoded data, but rect and tabGroups have no default
 * and must be present.
 */
@Serializable
internal data class WindowEntityData(
  val rect: PRect,
  val screenId: String? = null,
  val scale: Float?,
  val verticalSplit: Boolean = false,
  val tabGroups: List<TabGroupEntityData>,
  val maximized: Boolean = false,
)
