/*
 * Implements the notification entity's properties on top of the database. Each getter reads its
 * attribute through RTget and casts it, and each setter writes through RTset. The attribute ids
 * come from the schema given at construction.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor
import noria.model.dimensions.Point

class EditorNotificationEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: EditorNotificationEntityGeneratedSchema) : BaseEntity(eid, fleet.frontend.editor.components.EditorNotificationEntity::class, initialized) , fleet.frontend.editor.components.EditorNotificationEntity {
  /**
   * The schema's attribute ids are nullable here, so each access asserts with !! and throws if
   * that attribute is missing.
   */
  override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr!!) as DocumentEntity
    set(value) = RTset(this, entitySchema.documentAttr!!, value)

  override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr!!) as EditorEntity
    set(value) = RTset(this, entitySchema.editorAttr!!, value)

  override var anchor: LocalAnchor
    get() = RTget(this, entitySchema.anchorAttr!!) as LocalAnchor
    set(value) = RTset(this, entitySchema.anchorAttr!!, value)

  /**
   * The nullable cast lets a stored null come back as null.
   */
  override var point: Point?
    get() = RTget(this, entitySchema.pointAttr!!) as Point?
    set(value) = RTset(this, entitySchema.pointAttr!!, value)
}
