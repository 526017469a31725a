/*
 * Serializable record of one window's layout: bounds, screen, scale, split direction, tab groups
 * and maximized state.
 */
package fleet.frontend.layout.recovery

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing when decoding, but scale has no default, so it must appear,
 * even as null.
 */
@Serializable
data class WindowEntityData18(
  val rect: PRect,
  val screenId: String? = null,
  val scale: Float?,
  val verticalSplit: Boolean = false,
  val tabGroups: List<LayoutInfo18>,
  val maximized: Boolean = false,
)
