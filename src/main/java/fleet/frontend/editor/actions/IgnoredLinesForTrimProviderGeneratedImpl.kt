package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.impl.BaseEntity

/**
 * Carries no stored attributes, only the entity id and schema.
 */
class IgnoredLinesForTrimProviderGeneratedImpl(
    eid: EID,
    initialized: Boolean,
    val entitySchema:IgnoredLinesForTrimProviderGeneratedSchema
): BaseEntity(eid, IgnoredLinesForTrimProvider::class, initialized), IgnoredLinesForTrimProvider
