/*
 * Concrete database class for the caret-based provider, with no stored attributes; line ranges
 * come from the interface default.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.impl.BaseEntity

class IgnoredLinesUnderCursorsGeneratedImpl(
    eid: EID,
    initialized: Boolean,
    val entitySchema:IgnoredLinesUnderCursorsGeneratedSchema
): BaseEntity(eid, IgnoredLinesUnderCursors::class, initialized), IgnoredLinesUnderCursors
