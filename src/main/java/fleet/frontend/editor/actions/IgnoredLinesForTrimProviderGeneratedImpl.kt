/*
 * Gives the ignored-lines provider entity a concrete database class with no stored attributes;
 * calling ignoredLineRanges on it throws.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.impl.BaseEntity

class IgnoredLinesForTrimProviderGeneratedImpl(
    eid: EID,
    initialized: Boolean,
    val entitySchema:IgnoredLinesForTrimProviderGeneratedSchema
): BaseEntity(eid, IgnoredLinesForTrimProvider::class, initialized), IgnoredLinesForTrimProvider {
  // An abstract entity type: only its concrete subtypes are created.
  override fun ignoredLineRanges(document: fleet.common.document.DocumentEntity): List<LongRange> = error("IgnoredLinesForTrimProvider is abstract")
}
