package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Carries the fullName and id attribute ids and, as the entity factory, creates profile
 * implementations bound to this schema.
 */
class WorkspaceUserProfileGeneratedSchema(val fullNameAttr: Long, val idAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity = WorkspaceUserProfileGeneratedImpl(eid, initialized, this)
}
