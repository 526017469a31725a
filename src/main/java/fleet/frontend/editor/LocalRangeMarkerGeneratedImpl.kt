/*
 * Stores LocalRangeMarker's document and rangeMarkerId in database attributes whose ids come from
 * the schema object, casting raw values back on read.
 */
package fleet.frontend.editor

import andel.editor.RangeMarkerId
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity

/**
 * getRange and onRetract come from the interface defaults and reach the data through these
 * accessors.
 */
internal class LocalRangeMarkerGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: LocalRangeMarkerGeneratedSchema): BaseEntity(eid, LocalRangeMarker::class, initialized), LocalRangeMarker  {

  override var document: DocumentEntity
    get() = RTget(entitySchema.documentAttr) as DocumentEntity
    set(v) {
      RTset(entitySchema.documentAttr, v)
    }

  override var rangeMarkerId: RangeMarkerId
    get() = RTget(entitySchema.rangeMarkerIdAttr) as RangeMarkerId
    set(v) {
      RTset(entitySchema.rangeMarkerIdAttr, v)
    }
}
