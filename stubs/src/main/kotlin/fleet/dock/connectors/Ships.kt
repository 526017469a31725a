// Stand-in for the dock's connectors: open requests, ship state accessors, and recovering a recent ship.
package fleet.dock.connectors

import fleet.dock.api.DockApi
import fleet.dock.api.LocalStorage
import fleet.dock.api.RecentShipInfo
import fleet.dock.api.Ship
import fleet.dock.api.ShipId
import fleet.dock.api.ShipState
import kotlinx.serialization.Serializable

@Serializable
data class WorkspaceEmptyStateItemKey(val id: String)

/** A request to open [paths] (relative ones against [pwd]) in a local workspace. */
@Serializable
data class OpenLocalWorkspace(val paths: List<String>, val pwd: String? = null, val emptyStateActiveItem: WorkspaceEmptyStateItemKey? = null)

/** How a frontend connects: through a supervised ship of the dock. */
@Serializable
data class SupervisorShip(val shipId: ShipId)

fun ShipState.getWorkspaceId(): String? = workspaceId
fun ShipState.getLocations(): Collection<String> = locations
fun ShipState.getName(): String? = name
fun ShipState.getCreationTime(): Long? = creationTime
fun isPersistent(state: ShipState): Boolean = state.isPersistent

/** A ship being brought back; here a recovery completes at once. */
class ShipRecovery(private val ship: Ship?) {
  fun shipIfCompleted(): Ship? = ship
}

/** Returns the running ship, or launches it again from what is recorded of it. */
fun DockApi.recoverShip(shipId: ShipId, info: RecentShipInfo, @Suppress("UNUSED_PARAMETER") localStorage: LocalStorage): ShipRecovery {
  val ship = shipScope.ships.value[shipId] ?: shipScope.launch(Ship(shipId))
  recentShips.remember(shipId, info.copy(lastOpened = System.currentTimeMillis()))
  return ShipRecovery(ship)
}
