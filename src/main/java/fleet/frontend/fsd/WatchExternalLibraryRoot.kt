/*
 * Holds in waitForNotNull while externalLibraries is null, then reifies the root's file address
 * and applies the library-root change to the resulting entry.
 */
package fleet.frontend.fsd

import fleet.common.backend.SharedExternalLibraryRootEntity
import fleet.kernel.change
import fleet.kernel.waitForNotNull

internal suspend fun watchExternalLibraryRoot(externalLibraryRoot: SharedExternalLibraryRootEntity) {
  waitForNotNull {
    externalLibraryRoot.externalLibraries ?: return@waitForNotNull null
    run {
      externalLibraryRoot.fileAddress
    }
  }

  // If no entry is reified, no change is made.
  reifyFsEntry(externalLibraryRoot.fileAddress, false)?.let { fsEntry ->
    change {
      externalLibraryRootChange(fsEntry, externalLibraryRoot)(this)
    }
  }
}
