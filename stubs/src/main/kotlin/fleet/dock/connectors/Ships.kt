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

/** A ship state with the properties read below; [locations] are kept one per line. */
fun shipState(workspaceId: String?, locations: Collection<String>, name: String? = null, creationTime: Long? = null, isPersistent: Boolean = false) =
  ShipState(listOfNotNull(workspaceId?.let { "workspaceId" to it }, "locations" to locations.joinToString("\n"), name?.let { "name" to it },
                          creationTime?.let { "creationTime" to it.toString() }, "isPersistent" to isPersistent.toString()).toMap())

val ShipState.workspaceId: String? @JvmName("shipWorkspaceId") get() = properties["workspaceId"]
val ShipState.locations: Collection<String> get() = properties["locations"]?.split('\n')?.filter { it.isNotEmpty() }.orEmpty()
val ShipState.name: String? get() = properties["name"]
val ShipState.creationTime: Long? get() = properties["creationTime"]?.toLongOrNull()
val ShipState.isPersistent: Boolean get() = properties["isPersistent"].toBoolean()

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
