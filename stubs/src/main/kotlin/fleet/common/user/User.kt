// Stand-in for fleet.common.user: users of a workspace and their requests to join.
package fleet.common.user

import com.jetbrains.rhizomedb.Unique
import fleet.api.UserId
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity
import fleet.rpc.client.ClientId

interface UserEntity : DurableEntity, SharedEntity {
  @Unique var userId: UserId
  var clientId: ClientId
  var username: String
  var firstSeenUTC: Long
  var lastSeenUTC: Long
  var gone: Boolean
}

/** A user asking to join the workspace. */
interface AdmittanceEntity : SharedEntity {
  var readableUserName: String
  var admitted: Boolean
}
