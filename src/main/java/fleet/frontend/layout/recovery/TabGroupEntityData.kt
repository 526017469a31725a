/*
 * Holds serializable tab group state: visibility, an optional length that may be absent from
 * input, the children's navigation parameters and an active index.
 */
package fleet.frontend.layout.recovery

import fleet.frontend.navigation.NavigationParameters
import kotlinx.serialization.Serializable

@Serializable
data class TabGroupEntityData(
  val visible: Boolean,
  val length: Float? = null,
  val children: List<NavigationParameters>,
  val active: Int,
)
