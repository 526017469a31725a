/*
 * An entity that describes a remote workspace's status, found by a unique, indexed workspace id,
 * with an update time.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique

import fleet.api.WorkspaceId
import fleet.frontend.layout.ActionOwnerEntity

interface CurrentRemoteWorkspaceStatusInfo : ActionOwnerEntity {
  @Unique @Indexed var workspaceId: WorkspaceId
  var workspace: WorkspaceInfo?
  var workspaceType: RemoteWorkspaceType
  var status: WorkspaceStatus
  var description: String?
  var updateTime: Long
}
