/*
 * Backs each popup property with a database attribute. Every getter reads the value by the
 * attribute id held in the schema and casts it to the property's type. Every setter writes by the
 * same id.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor

import noria.model.dimensions.Point

/**
 * Implementation for an entity interface
 */
public class EditorPopupEntityGeneratedImpl(eid: Long, initialized: Boolean, public val  entitySchema: EditorPopupEntityGeneratedSchema) : BaseEntity(eid, EditorPopupEntity::class, initialized), EditorPopupEntity {
  public override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }

  public override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr) as EditorEntity
    set(value) {
      RTset(this, entitySchema.editorAttr, value)
    }

  public override var anchor: LocalAnchor
    get() = RTget(this, entitySchema.anchorAttr) as LocalAnchor
    set(value) {
      RTset(this, entitySchema.anchorAttr, value)
    }

  /**
   * The nullable cast lets a stored null come through as null; the other three getters use
   * non-null casts and would throw on a null value.
   */
  public override var point: Point?
    get() = RTget(this, entitySchema.pointAttr) as Point?
    set(value) {
      RTset(this, entitySchema.pointAttr, value)
    }
}
