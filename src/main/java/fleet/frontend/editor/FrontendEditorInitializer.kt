/*
 * Initializes each EditorEntity by running initEditorLocalEntities inside the change scope it is
 * given.
 */
package fleet.frontend.editor

import fleet.common.document.EditorEntity
import fleet.kernel.ChangeScope
import fleet.kernel.rebase.EntityInitializer

object FrontendEditorInitializer : EntityInitializer<EditorEntity> {
  override fun ChangeScope.initialize(entity: EditorEntity) = initEditorLocalEntities(this, entity)
}
