/*
 * Keeps LocalWorkspace entities in sync with the dock's recent ships and running ships. The worker
 * collects both flows, and each emission runs one change that updates or creates an entity per
 * recent ship with a workspace id, then deletes entities whose ship is neither running nor
 * persistent. Each entity gets open and delete callbacks bound to its ship.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.WorkspaceId
import fleet.dock.api.DockApi
import fleet.dock.api.LocalStorage
import fleet.dock.api.RecentShipInfo
import fleet.dock.api.ShipId
import fleet.dock.connectors.creationTime
import fleet.dock.connectors.locations
import fleet.dock.connectors.name
import fleet.dock.connectors.workspaceId
import fleet.dock.connectors.isPersistent
import fleet.dock.connectors.recoverShip
import fleet.frontend.closeFrontend
import fleet.frontend.workspaceIsEmpty
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.worker
import java.nio.file.Path
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.coroutineContext
import noria.model.ActionContext

fun ChangeScope.recentWorkspaceWorker() {
  worker {
    loadWorkspaces()
  }
}

suspend fun loadWorkspaces() {
  // Without a DockApi in the coroutine context nothing is loaded and the function returns at once.
  coroutineContext[DockApi]?.apply {
    // combine emits when either flow changes, so a ship starting or stopping refreshes the running
    // flag even when the recent list is unchanged.
    combine(recentShips.state, shipScope.ships) { recents, running ->
      recents to running
    }.collect { (recentWorkspaces, runningWorkspaces) ->
      change {
        // This set decides which entities survive; entities built below for ships outside it are
        // removed by the deletion pass at the end of the same change.
        val runningOrPersistent = recentWorkspaces.filter {
          runningWorkspaces.containsKey(it.key) || it.value.shipState.isPersistent
        }
        for ((shipId, shipInfo) in recentWorkspaces) {
          shipInfo.shipState.workspaceId?.let { workspaceId ->
            val workspaceId = WorkspaceId.fromString(workspaceId)
            val locations = shipInfo.shipState.locations.toList()
            val rootNames = locations.map { Path.of(it).fileName }
            // Locations "/a/proj" and "/b/lib" with no name give "proj, lib"; no locations and no
            // name give "Untitled workspace".
            val displayName = shipInfo.shipState.name ?: rootNames.joinToString(", ").ifEmpty {
              "Untitled workspace"
            }
            val existingWorkspace = lookupOne(LocalWorkspace::workspaceId, workspaceId)
            val running = runningWorkspaces.containsKey(shipId)
            when {
              existingWorkspace != null -> {
                existingWorkspace.displayName = displayName
                existingWorkspace.locations = locations
                // Callbacks are rebuilt on every emission, so they capture the latest shipInfo and
                // running flag.
                existingWorkspace.open = { actionContext ->
                  openWorkspace(this@apply, shipId, shipInfo, running, actionContext)
                }
                existingWorkspace.onDelete = {
                  deleteWorkspace(dockApi = this@apply, shipId = shipId)
                }
                existingWorkspace.running = running
              }

              else -> {
                new(LocalWorkspace::class) {
                  this.displayName = displayName
                  this.locations = locations
                  this.workspaceId = workspaceId
                  this.loadedDate = shipInfo.shipState.creationTime
                  this.open = { actionContext ->
                    openWorkspace(this@apply, shipId, shipInfo, running, actionContext)
                  }
                  this.onDelete = {
                    deleteWorkspace(dockApi = this@apply, shipId = shipId)
                  }
                  this.running = running
                }
              }
            }
          }
        }

        val workspaceIds = runningOrPersistent.values.mapNotNull {
          it.shipState.workspaceId?.let { WorkspaceId.fromString(it) }
        }.toSet()
        byEntityType(LocalWorkspace::class).forEach {
          when {
            // This also removes entities whose ship has left the recent list.
            it.workspaceId !in workspaceIds -> delete(it)
            else -> Unit
          }
        }
      }
    }
  }
}

private suspend fun openWorkspace(dockApi: DockApi, shipId: ShipId, shipInfo: RecentShipInfo, running: Boolean, actionContext: ActionContext) {
  // The !! throws if no LocalStorage is in the context; focus is performed only when the recovered
  // ship is already completed.
  dockApi.recoverShip(shipId, shipInfo, coroutineContext[LocalStorage]!!).shipIfCompleted()?.perform("focus")
  // running is the value captured when the callback was built, not read at call time.
  if (workspaceIsEmpty() && running.not()) {
    closeFrontend()
  }
}

private suspend fun deleteWorkspace(dockApi: DockApi, shipId: ShipId) {
  // Forgetting changes recentShips.state, so the collector runs again and its deletion pass
  // removes this workspace's entity.
  dockApi.recentShips.forget(shipId)
}
