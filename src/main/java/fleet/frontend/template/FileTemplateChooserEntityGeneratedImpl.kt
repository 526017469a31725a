/*
 * Implements the chooser entity over database storage. Each of its four properties reads and
 * writes one attribute whose id comes from the schema. Each getter casts the stored value to the
 * property's type.
 */
package fleet.frontend.template

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

class FileTemplateChooserEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: FileTemplateChooserEntityGeneratedSchema
) : BaseEntity(eid, FileTemplateChooserEntity::class, initialized), FileTemplateChooserEntity {
  override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }
  override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr) as EditorEntity
    set(value) {
      RTset(this, entitySchema.editorAttr, value)
    }
  /**
   * The value is cast on read, so whatever is stored here must implement FileTemplate.
   */
  override var currentTemplate: FileTemplate
    get() = RTget(this, entitySchema.currentTemplateAttr) as FileTemplate
    set(value) {
      RTset(this, entitySchema.currentTemplateAttr, value)
    }
  /**
   * The document component reads this on every edit. The cast throws if the stored value is not a
   * Boolean.
   */
  override var updating: Boolean
    get() = RTget(this, entitySchema.updatingAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.updatingAttr, value)
    }
}
