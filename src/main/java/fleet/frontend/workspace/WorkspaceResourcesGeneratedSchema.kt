package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Holds the three attribute ids resolved at registration and, as the entity factory, builds
 * WorkspaceResourcesGeneratedImpl objects that share this schema for their attribute lookups.
 */
class WorkspaceResourcesGeneratedSchema(val memoryMbAttr: Long, val milliCpusAttr: Long, val volumeGbAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity = WorkspaceResourcesGeneratedImpl(eid, initialized, this)
}
