/*
 * Backs each TextSearchSessionEntity property with a database attribute. Every getter reads the
 * attribute id held in entitySchema through RTget and casts the untyped result to the property
 * type. Every setter writes the new value under the same id through RTset. The schema object
 * supplies those ids and creates instances of this class, so all entities built by one schema
 * share one set of ids.
 */
package fleet.frontend.editor

import andel.intervals.Intervals

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import noria.model.components.TextInputData
import noria.model.components.editor.MarkupData

/**
 * The entity id and the initialized flag go straight to BaseEntity, with TextSearchSessionEntity
 * as the entity type.
 */
public class TextSearchSessionEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    public val entitySchema: TextSearchSessionEntityGeneratedSchema,
) : BaseEntity(eid, TextSearchSessionEntity::class, initialized), TextSearchSessionEntity {
    /**
     * The cast is to a non-nullable type, so a null read throws instead of returning null. The
     * same holds for every property here except intervals.
     */
    public override var findInputData: TextInputData
        get() = RTget(entitySchema.findInputDataAttr) as TextInputData
        set(findInputData) {
            RTset(entitySchema.findInputDataAttr, findInputData)
        }

    public override var focusPlace: TextSearchSessionFocusPlace
        get() = RTget(entitySchema.focusPlaceAttr) as TextSearchSessionFocusPlace
        set(focusPlace) {
            RTset(entitySchema.focusPlaceAttr, focusPlace)
        }

    /**
     * This is the only nullable property. The getter casts to a nullable type, so a stored null
     * comes back as null. The declared type is an out-projection, so callers can only read markup
     * from it.
     */
    public override var intervals: Intervals<Long, out MarkupData>?
        get() = RTget(entitySchema.intervalsAttr) as Intervals<Long, MarkupData>?
        set(intervals) {
            RTset(entitySchema.intervalsAttr, intervals)
        }

    public override var mode: SearchMode
        get() = RTget(entitySchema.modeAttr) as SearchMode
        set(mode) {
            RTset(entitySchema.modeAttr, mode)
        }

    public override var query: TextSearchQuery
        get() = RTget(entitySchema.queryAttr) as TextSearchQuery
        set(query) {
            RTset(entitySchema.queryAttr, query)
        }

    public override var rangeThreshold: TextSearchRangeThreshold
        get() = RTget(entitySchema.rangeThresholdAttr) as TextSearchRangeThreshold
        set(rangeThreshold) {
            RTset(entitySchema.rangeThresholdAttr, rangeThreshold)
        }

    public override var replaceInputData: TextInputData
        get() = RTget(entitySchema.replaceInputDataAttr) as TextInputData
        set(replaceInputData) {
            RTset(entitySchema.replaceInputDataAttr, replaceInputData)
        }

    public override var searchStatus: TextSearchStatus
        get() = RTget(entitySchema.searchStatusAttr) as TextSearchStatus
        set(searchStatus) {
            RTset(entitySchema.searchStatusAttr, searchStatus)
        }

    /**
     * The value is read as Number and then converted, so any stored numeric type comes back as a
     * Long; a stored Int 5, for example, yields 5L. A non-numeric or null value makes the cast
     * throw.
     */
    public override var totalCount: Long
        get() = (RTget(entitySchema.totalCountAttr) as Number).toLong()
        set(totalCount) {
            RTset(entitySchema.totalCountAttr, totalCount)
        }
}
