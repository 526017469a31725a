/*
 * Attribute-free entity factory that creates a caret-based provider implementation for the given
 * entity id.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class IgnoredLinesUnderCursorsGeneratedSchema: EntityFactory {
    override fun create(eid: EID, initialized: Boolean): Entity {
        return IgnoredLinesUnderCursorsGeneratedImpl(eid, initialized, this)
    }
}
