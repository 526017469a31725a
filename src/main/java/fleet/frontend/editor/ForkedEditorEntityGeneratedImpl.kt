/*
 * Implements ForkedEditorEntity by storing both editor references in the database. Each getter
 * reads its attribute with RTget and each setter writes with RTset, using the attribute ids from
 * the schema passed in at construction.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

class ForkedEditorEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ForkedEditorEntityGeneratedSchema,
) : BaseEntity(eid, type = ForkedEditorEntity::class, initialized = initialized), ForkedEditorEntity {
  override var forkedEditor: EditorEntity
  get() {
    // The cast throws if the stored value is not an EditorEntity.
    return (RTget(this as Entity, entitySchema.forkedEditorAttr) as EditorEntity)
  }
  set(value) {
    RTset(this as Entity, entitySchema.forkedEditorAttr, value)
  }
  override var originalEditor: EditorEntity
  get() {
    return (RTget(this as Entity, entitySchema.originalEditorAttr) as EditorEntity)
  }
  set(value) {
    RTset(this as Entity, entitySchema.originalEditorAttr, value)
  }
}
