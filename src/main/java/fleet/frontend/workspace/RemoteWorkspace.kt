/*
 * Declares the stored fields of a remote workspace: host, owning account, status, people,
 * resources and identifiers, with repositoryId indexed and account marked for cascade delete.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Indexed
import java.time.LocalDateTime

interface RemoteWorkspace : Workspace {
  var host: WorkspaceRemoteHost
  @CascadeDeleteBy var account: WorkspaceAccount
  var hostName: String
  var url: String
  var status: WorkspaceStatus
  var owner: WorkspaceUserProfile?
  var created: LocalDateTime
  var participants: List<WorkspaceUserProfile>
  var branch: String?
  var resources: WorkspaceResources
  @Indexed var repositoryId: String
  var externalId: String
  var ideVersion: String?
  var shared: Boolean
}
