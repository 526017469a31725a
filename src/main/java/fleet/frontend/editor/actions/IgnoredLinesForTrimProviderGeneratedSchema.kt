/*
 * Entity factory for the ignored-lines provider: it carries no attribute ids and wraps the given
 * entity id in an implementation object.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.EID
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class IgnoredLinesForTrimProviderGeneratedSchema: EntityFactory {
    override fun create(eid: EID, initialized: Boolean): Entity {
        return IgnoredLinesForTrimProviderGeneratedImpl(eid, initialized, this)
    }
}
