/*
 * Holds the attribute ids of the nine session properties and, as an EntityFactory, creates
 * entities that read and write through those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class TextSearchSessionEntityGeneratedSchema(
    public val findInputDataAttr: Long,
    public val focusPlaceAttr: Long,
    public val intervalsAttr: Long,
    public val modeAttr: Long,
    public val queryAttr: Long,
    public val rangeThresholdAttr: Long,
    public val replaceInputDataAttr: Long,
    public val searchStatusAttr: Long,
    public val totalCountAttr: Long,
) : EntityFactory {
    /**
     * Passes itself in, so every entity it creates shares these ids.
     */
    public override fun create(eid: Long, initialized: Boolean): Entity =
        TextSearchSessionEntityGeneratedImpl(eid, initialized, this)
}
