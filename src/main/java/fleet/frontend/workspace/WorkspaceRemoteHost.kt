/*
 * Defines what a remote workspace host must provide: OAuth tokens stored per server, login and
 * logout, workspace creation, and hibernating or deleting a workspace. Repositories and workspaces
 * are fetched in pages by suspending load methods, and plain getters report them.
 */
package fleet.frontend.workspace

import fleet.api.WorkspaceId
import fleet.common.oauth.OAuthToken

interface WorkspaceRemoteHost {
  val displayName: String

  suspend fun tokenOrNull(server: String): OAuthToken?
  suspend fun login(server: String, token: OAuthToken)
  suspend fun logout(account: WorkspaceAccount)

  suspend fun createNewWorkspace(account: WorkspaceAccount)

  val loadedAccounts: Set<WorkspaceAccount>

  /**
   * The Result wraps a nullable set, so a success can carry null as well as a set, and a failure
   * is kept apart from both.
   */
  fun getLoadedRepositories(account: WorkspaceAccount): Result<Set<RemoteRepository>?>
  suspend fun loadRepositories(account: WorkspaceAccount, size: Int = 10, offset: Int = 0): Boolean

  fun getLoadedWorkspaces(repository: RemoteRepository): Result<Set<RemoteWorkspace>?>
  suspend fun loadWorkspaces(repository: RemoteRepository, size: Int = 10, offset: Int = 0): Boolean


  suspend fun hibernate(workspaceId: WorkspaceId): Boolean

  suspend fun delete(workspaceId: WorkspaceId): Boolean
}
