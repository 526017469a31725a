/*
 * Holds the attribute ids found during registration and creates ForkedEditorEntityGeneratedImpl
 * instances that read and write through those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ForkedEditorEntityGeneratedSchema(
  val forkedEditorAttr: Long,
  val originalEditorAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    ForkedEditorEntityGeneratedImpl(eid, initialized, this)
}
