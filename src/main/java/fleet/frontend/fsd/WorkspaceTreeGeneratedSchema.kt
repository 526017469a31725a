/*
 * Factory creating WorkspaceTree entities that read roots through rootsAttr.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceTreeGeneratedSchema(val rootsAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return WorkspaceTreeGeneratedImpl(eid, initialized, this)
  }
}
