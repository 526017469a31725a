/*
 * Reads the single ApplicationEntity and FrontendEntity from the entity database to decide whether
 * hosts, files and the current workspace are on the local machine, and to close the frontend. A
 * strict lookup is used where an application must exist, and applicationIfAny where it may be
 * absent.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.singleton
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.api.FileAddress
import fleet.common.maybeCurrentWorkspace
import fleet.common.topology.HostEntity
import fleet.dock.api.DockApi
import fleet.dock.connectors.SupervisorShip
import fleet.frontend.fsd.FSWorkspaceRoot
import fleet.kernel.Kernel
import fleet.kernel.change

fun localServicesHost(): HostEntity {
      // single() throws unless exactly one HostEntity has the application's localServicesHostId.
      return lookup(HostEntity::hostId, application.localServicesHostId).single()
}

val application: ApplicationEntity get() {
    return singleton(ApplicationEntity::class)
}

fun HostEntity.isApplicationHost(): Boolean {
    // A host counts when it matches either of the application's two host ids.
    return this.hostId == application.hostId || this.hostId == application.localServicesHostId
}

fun applicationIfAny(): ApplicationEntity? {
    // null when there is none, throws when there is more than one
    var single: ApplicationEntity? = null
    var found = false
    for (element in byEntityType(ApplicationEntity::class)) {
        require(!found) { "Collection contains more than one matching element: $single, $element" }
        single = element as ApplicationEntity
        found = true
    }
    return single
}

fun currentWorkspaceIsLocal(): Boolean {
    val w = maybeCurrentWorkspace()
    val app = applicationIfAny()
    // False when there is no application, or when the workspace, its settings or its host is
    // missing, because a null hostId cannot equal app.hostId.
    return app != null && w?.settings?.host?.hostId == app.hostId
}

fun FileAddress.isOnLocalMachine(): Boolean {
    // With no application, both sides compare hostId against null.
    return hostId == applicationIfAny()?.localServicesHostId || hostId == applicationIfAny()?.hostId
}

fun workspaceIsEmpty(): Boolean =
  currentWorkspaceIsLocal() && byEntityType(FSWorkspaceRoot::class).isEmpty() && !isSupervisor()

fun isSupervisor(): Boolean =
  singletonOrNull(FrontendEntity::class)?.howToConnect is SupervisorShip

suspend fun closeFrontend() {
    // Does nothing when no FrontendEntity exists; the deletion runs inside a change transaction.
    singletonOrNull(FrontendEntity::class)?.let { change { it.delete() } }
}

val Kernel.dock: DockApi get() =
  coroutineScope.coroutineContext[DockApi]!!
