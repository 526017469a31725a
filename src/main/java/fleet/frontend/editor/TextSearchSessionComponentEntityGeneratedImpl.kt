/*
 * Backs every property of a search session entity with an attribute in the entity store. Each
 * getter calls RTget with the matching attribute handle from entitySchema and casts the result.
 * Each setter hands the value to RTset. Nothing is cached in the object, so every read asks the
 * store again and sees the latest stored value. The properties cover the session's own state, such
 * as query, mode, counts and input data, along with the markup and gutter fields inherited from
 * the document markup type.
 */
package fleet.frontend.editor

import andel.intervals.Intervals
import andel.lines.Interline
import andel.lines.Postline
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import noria.model.components.TextInputData
import noria.model.components.editor.GutterWidget
import noria.model.components.editor.MarkupData

/**
 * eid and initialized go to BaseEntity together with the interface class. entitySchema is the only
 * source of the attribute handles that every property uses.
 */
class TextSearchSessionComponentEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: TextSearchSessionComponentEntityGeneratedSchema,
) : BaseEntity(eid, TextSearchSessionComponentEntity::class, initialized), TextSearchSessionComponentEntity {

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

  override var findInputData: TextInputData
    get() = RTget(this, entitySchema.findInputDataAttr) as TextInputData
    set(value) {
      RTset(this, entitySchema.findInputDataAttr, value)
    }

  override var focusPlace: TextSearchSessionFocusPlace
    get() = RTget(this, entitySchema.focusPlaceAttr) as TextSearchSessionFocusPlace
    set(value) {
      RTset(this, entitySchema.focusPlaceAttr, value)
    }

  /**
   * Nullable attributes are cast to nullable types, so a stored null passes through. The generic
   * type arguments are not checked at runtime, because of erasure.
   */
  override var intervals: Intervals<Long, out MarkupData>?
    get() = RTget(this, entitySchema.intervalsAttr) as Intervals<Long, out MarkupData>?
    set(value) {
      RTset(this, entitySchema.intervalsAttr, value)
    }

  override var mode: SearchMode
    get() = RTget(this, entitySchema.modeAttr) as SearchMode
    set(value) {
      RTset(this, entitySchema.modeAttr, value)
    }

  override var query: TextSearchQuery
    get() = RTget(this, entitySchema.queryAttr) as TextSearchQuery
    set(value) {
      RTset(this, entitySchema.queryAttr, value)
    }

  override var rangeThreshold: TextSearchRangeThreshold
    get() = RTget(this, entitySchema.rangeThresholdAttr) as TextSearchRangeThreshold
    set(value) {
      RTset(this, entitySchema.rangeThresholdAttr, value)
    }

  override var replaceInputData: TextInputData
    get() = RTget(this, entitySchema.replaceInputDataAttr) as TextInputData
    set(value) {
      RTset(this, entitySchema.replaceInputDataAttr, value)
    }

  override var searchStatus: TextSearchStatus
    get() = RTget(this, entitySchema.searchStatusAttr) as TextSearchStatus
    set(value) {
      RTset(this, entitySchema.searchStatusAttr, value)
    }

  /**
   * The stored value is read as any Number and converted, so an Int or a Long in the store both
   * come back as a Long. For example, a stored Int 3 reads as 3L.
   */
  override var totalCount: Long
    get() = (RTget(this, entitySchema.totalCountAttr) as Number).toLong()
    set(value) {
      RTset(this, entitySchema.totalCountAttr, value)
    }

  override var debugName: String
    get() = RTget(this, entitySchema.debugNameAttr) as String
    set(value) {
      RTset(this, entitySchema.debugNameAttr, value)
    }

  /**
   * Like intervals, this is an unchecked generic cast that also lets a null value pass through.
   */
  override var gutterWidgets: Intervals<Long, out GutterWidget>?
    get() = RTget(this, entitySchema.gutterWidgetsAttr) as Intervals<Long, out GutterWidget>?
    set(value) {
      RTset(this, entitySchema.gutterWidgetsAttr, value)
    }

  override var interlines: Intervals<Long, Interline>?
    get() = RTget(this, entitySchema.interlinesAttr) as Intervals<Long, Interline>?
    set(value) {
      RTset(this, entitySchema.interlinesAttr, value)
    }

  /**
   * Like totalCount, the value is taken as a Number and narrowed with toInt, so a stored Long
   * above Int range would wrap instead of throwing.
   */
  override var layer: Int
    get() = (RTget(this, entitySchema.layerAttr) as Number).toInt()
    set(value) {
      RTset(this, entitySchema.layerAttr, value)
    }

  /**
   * This cast is unchecked in the same way as the other Intervals properties. Only the nullability
   * and the Intervals class can fail the cast.
   */
  override var postlines: Intervals<Long, out Postline>?
    get() = RTget(this, entitySchema.postlinesAttr) as Intervals<Long, out Postline>?
    set(value) {
      RTset(this, entitySchema.postlinesAttr, value)
    }
}
