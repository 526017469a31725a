/*
 * Exposes a markup entity's stored attributes as typed Kotlin properties. Each getter reads the
 * attribute id held in the shared schema through RTget and casts the result, and each setter
 * writes the value back through RTset.
 */
package fleet.frontend.editor

import andel.intervals.Intervals
import andel.lines.Interline
import andel.lines.Postline

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity

import noria.model.components.editor.GutterWidget
import noria.model.components.editor.MarkupData

/**
 * Attribute ids come from entitySchema, so one schema instance serves every entity it creates; eid
 * and initialized pass straight to BaseEntity.
 */
class DocumentMarkupEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: DocumentMarkupEntityGeneratedSchema) : BaseEntity(eid, DocumentMarkupEntity::class, initialized), DocumentMarkupEntity {
  /**
   * This is a non-null cast, so reading before the document attribute holds a value throws instead
   * of returning null.
   */
  override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(value) = RTset(this, entitySchema.documentAttr, value)
  override var debugName: String
    get() = RTget(this, entitySchema.debugNameAttr) as String
    set(value) = RTset(this, entitySchema.debugNameAttr, value)
  /**
   * Unlike document and debugName, this is nullable, so an unset markup collection reads as null.
   */
  override var gutterWidgets: Intervals<Long, out GutterWidget>?
    get() = RTget(this, entitySchema.gutterWidgetsAttr) as Intervals<Long, out GutterWidget>?
    set(value) = RTset(this, entitySchema.gutterWidgetsAttr, value)
  override var interlines: Intervals<Long, Interline>?
    get() = RTget(this, entitySchema.interlinesAttr) as Intervals<Long, Interline>?
    set(value) = RTset(this, entitySchema.interlinesAttr, value)
  override var intervals: Intervals<Long, out MarkupData>?
    get() = RTget(this, entitySchema.intervalsAttr) as Intervals<Long, out MarkupData>?
    set(value) = RTset(this, entitySchema.intervalsAttr, value)
  /**
   * Reads through Number so any boxed numeric value converts; for example, a stored Long 2 gives
   * Int 2.
   */
  override var layer: Int
    get() = (RTget(this, entitySchema.layerAttr) as Number).toInt()
    set(value) = RTset(this, entitySchema.layerAttr, value)
  override var postlines: Intervals<Long, out Postline>?
    get() = RTget(this, entitySchema.postlinesAttr) as Intervals<Long, out Postline>?
    set(value) = RTset(this, entitySchema.postlinesAttr, value)
}
