/*
 * Holds the four attribute ids used by the entity's accessors, and as a factory creates entities
 * that read and write through these ids.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ToolAnchorGeneratedSchema (
    val storageKeyAttr: Long,
    val uidAttr: Long,
    val positionAttr: Long,
    val toolKindAttr: Long,
) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity = ToolAnchorGeneratedImpl(
        eid = eid,
        initialized = initialized,
        entitySchema = this,
    )
}
