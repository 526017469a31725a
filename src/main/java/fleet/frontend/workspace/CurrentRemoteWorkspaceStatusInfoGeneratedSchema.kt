/*
 * Holds the six attribute ids found at registration. As the entity factory, it builds each
 * implementation around itself so that the accessors can use those ids.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class CurrentRemoteWorkspaceStatusInfoGeneratedSchema(
  val descriptionAttr: Long,
  val statusAttr: Long,
  val updateTimeAttr: Long,
  val workspaceAttr: Long,
  val workspaceIdAttr: Long,
  val workspaceTypeAttr: Long
) : EntityFactory {
  
  override fun create(eid: Long, initialized: Boolean): Entity =
    CurrentRemoteWorkspaceStatusInfoGeneratedImpl(eid, initialized, this)
}
