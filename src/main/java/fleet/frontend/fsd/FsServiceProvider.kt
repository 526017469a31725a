/*
 * Defers looking up the file service for the shared root's address; the lookup may yield null.
 */
package fleet.frontend.fsd

import fleet.common.FsService
import fleet.common.backend.SharedExternalLibraryRootEntity
import fleet.common.fs.fsService

fun fsServiceProvider(sharedRoot: SharedExternalLibraryRootEntity): () -> FsService? =
    { fsService(sharedRoot.fileAddress) }
