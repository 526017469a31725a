/*
 * Entity factory holding one attribute id, displayNameAttr, and creating
 * WorkspaceAccountGeneratedImpl entities bound to this schema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceAccountGeneratedSchema(val displayNameAttr : Long, ) : EntityFactory {
  override fun create(eid : Long, initialized : Boolean) : Entity {
    return WorkspaceAccountGeneratedImpl(eid, initialized, this)
  }
}
