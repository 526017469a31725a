/*
 * Registers the frontend's offer contributors and its initializers for specific entity types with
 * the kernel's extension points, all inside one register block on the change scope.
 */
package fleet.frontend

import fleet.common.FsService
import fleet.common.document.EditorEntity
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.frontend.editor.DocumentComponentOfferContributor
import fleet.frontend.editor.FrontendEditorInitializer
import fleet.frontend.fsd.FsServiceEntityInitializer
import fleet.frontend.fsd.SharedWorkspaceRootInitializer
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.kernel.rebase.EntityInitializer
import fleet.kernel.rebase.OfferContributor

fun ChangeScope.frontendCoreExtensions() {
  register {
    OfferContributor.extensionPoint.register { DocumentComponentOfferContributor }
    // EntityInitializer itself is also registered as an offer contributor, next to the document
    // component contributor.
    OfferContributor.extensionPoint.register { EntityInitializer }

    // Each initializer is registered under the entity class it handles, such as editor entities or
    // shared workspace roots.
    EntityInitializer.extensionPoint.run {
      register(FsService::class) { FsServiceEntityInitializer }
      register(EditorEntity::class) { FrontendEditorInitializer }
      register(SharedWorkspaceRootEntity::class) { SharedWorkspaceRootInitializer }
    }
  }
}
