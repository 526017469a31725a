/*
 * Implements the popup entity by keeping every property in the database: each getter reads and
 * each setter writes the attribute whose id comes from the shared schema object. That schema is
 * built by the registrar, so its attribute ids must already be valid when any property is
 * accessed.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor

import noria.model.dimensions.Point

class PasteHistoryPopupEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: PasteHistoryPopupEntityGeneratedSchema) : com.jetbrains.rhizomedb.impl.BaseEntity(eid,PasteHistoryPopupEntity::class, initialized), PasteHistoryPopupEntity {
  /**
   * The getter casts to a non-null type, so if RTget returns null the cast throws.
   */
  override var document: DocumentEntity
    get() = RTget(this@PasteHistoryPopupEntityGeneratedImpl, entitySchema.documentAttr) as DocumentEntity
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }
  override var editor: EditorEntity
    get() = RTget(this@PasteHistoryPopupEntityGeneratedImpl, entitySchema.editorAttr) as EditorEntity
    set(value) {
      RTset(this, entitySchema.editorAttr, value)
    }
  override var anchor: LocalAnchor
    get() = RTget(this@PasteHistoryPopupEntityGeneratedImpl, entitySchema.anchorAttr) as LocalAnchor
    set(value) {
      RTset(this, entitySchema.anchorAttr, value as LocalAnchor?)
    }
  /**
   * Point is the only nullable property, so reading null here is a valid result.
   */
  override var point: Point?
    get() = RTget(this@PasteHistoryPopupEntityGeneratedImpl, entitySchema.pointAttr) as Point?
    set(value) {
      RTset(this, entitySchema.pointAttr, value as Point?)
    }
  /**
   * The cast is unchecked for the element type, so wrong elements only fail when they are used.
   */
  override var lines: List<String>
    get() = RTget(this@PasteHistoryPopupEntityGeneratedImpl, entitySchema.linesAttr) as List<String>
    set(value) {
      RTset(this, entitySchema.linesAttr, value as List<String>)
    }
}
