/*
 * Suspends until the query yields a non-null workspace root service, then adds the address as a
 * root through it.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.common.WorkspaceRootService
import fleet.kernel.queryAsFlow
import fleet.util.UID
import fleet.util.async.firstNotNull

suspend fun addLocalWorkspaceRoot(fileAddress: FileAddress): UID =
    queryAsFlow<WorkspaceRootService?> { WorkspaceRootQuery() }
        .firstNotNull()
        .addWorkspaceRoot(fileAddress)
