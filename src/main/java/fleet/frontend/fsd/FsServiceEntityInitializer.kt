/*
 * When an FsService entity is initialized, calls ensureFSRoot inside the change scope for every
 * root that the service lists.
 */
package fleet.frontend.fsd

import fleet.common.FsService
import fleet.kernel.ChangeScope
import fleet.kernel.rebase.EntityInitializer

object FsServiceEntityInitializer : EntityInitializer<FsService> {
  override fun ChangeScope.initialize(entity: FsService) {
    entity.roots.forEach { root ->
      ensureFSRoot(entity, root)
    }
  }
}
