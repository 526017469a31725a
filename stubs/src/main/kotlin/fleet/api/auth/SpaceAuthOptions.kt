// Stand-in for fleet.api.auth: the Space sign-in options a workspace carries.
package fleet.api.auth

import fleet.api.WorkspaceId
import kotlinx.serialization.Serializable

@Serializable
data class SpaceAuthOptions(val spaceInstance: String, val workspaceId: WorkspaceId)
