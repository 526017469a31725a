/*
 * Holds the four Workspace attribute ids and serves as the factory that creates
 * WorkspaceGeneratedImpl entities reading through them.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceGeneratedSchema(val displayNameAttr : Long, val loadedDateAttr: Long, val openAttr : Long, val workspaceIdAttr : Long) : EntityFactory {
  override fun create(eid : Long, initialized : Boolean) : Entity {
    return WorkspaceGeneratedImpl(eid, initialized, this)
  }
}
