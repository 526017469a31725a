/*
 * Serializable tab group state: visibility, optional length (null if omitted), child LayoutInfo18
 * entries, active Int.
 */
package fleet.frontend.layout.recovery

import kotlinx.serialization.Serializable

@Serializable
data class TabGroupEntityData18(
  val visible: Boolean,
  val length: Float? = null,
  val children: List<LayoutInfo18>,
  val active: Int,
)
