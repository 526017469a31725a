/*
 * Factory holding the WorkspaceInfo name attribute id and creating WorkspaceInfoGeneratedImpl
 * entities bound to it.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceInfoGeneratedSchema(val nameAttr : Long, ) : EntityFactory {
  override fun create(eid : Long, initialized : Boolean) : Entity {
    return WorkspaceInfoGeneratedImpl(eid, initialized, this)
  }
}
