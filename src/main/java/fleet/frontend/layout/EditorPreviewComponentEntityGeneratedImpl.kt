/*
 * Backs EditorPreviewComponentEntity properties with database attributes. Each getter reads with
 * RTget using an attribute id held by entitySchema and casts to the declared type, and each setter
 * writes through RTset. Instances come from the schema's create method.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class EditorPreviewComponentEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: EditorPreviewComponentEntityGeneratedSchema) : BaseEntity(eid, EditorPreviewComponentEntity::class, initialized), fleet.frontend.layout.EditorPreviewComponentEntity {
  /**
   * document and editor use attribute ids found from the DocumentComponentEntity and
   * EditorComponentEntity properties, so their storage is shared with those supertypes.
   */
  override var document: fleet.common.document.DocumentEntity
    get() {
      return RTget(this, entitySchema.documentAttr) as fleet.common.document.DocumentEntity
    }
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }
  override var editor: fleet.common.document.EditorEntity
    get() {
      return RTget(this, entitySchema.editorAttr) as fleet.common.document.EditorEntity
    }
    set(value) {
      RTset(this, entitySchema.editorAttr, value)
    }
}
