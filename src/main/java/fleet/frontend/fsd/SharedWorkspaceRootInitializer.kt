/*
 * Defers work on each new shared workspace root until the creating change finishes. After a
 * successful change, a saga waits for the root's file service, then registers the root in a fresh
 * change. A failed change registers nothing.
 */
package fleet.frontend.fsd

import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.fs.fsService
import fleet.kernel.ChangeScope
import fleet.kernel.DeferredChangeKey
import fleet.kernel.change
import fleet.kernel.rebase.EntityInitializer
import fleet.kernel.saga
import fleet.kernel.waitForNotNull

object SharedWorkspaceRootInitializer : EntityInitializer<SharedWorkspaceRootEntity> {
  override fun ChangeScope.initialize(entity: SharedWorkspaceRootEntity) {
    // The !! requires initialization to run inside a deferred change, or it throws.
    val deferredChangeContext = meta[DeferredChangeKey]!!
    // once the change succeeds, wait for the root's file service and register the root
    deferredChangeContext.invokeOnCompletion { error ->
      if (error == null) {
        saga(kernel, entity) {
          waitForNotNull { fsService(entity.dirAddress) }
          change {
            addProjectRoot(entity)
          }
        }
      }
    }
  }
}
