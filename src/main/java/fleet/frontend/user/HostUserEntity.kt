/*
 * Shared entity linking a user as host, queried by isHost().
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.common.user.UserEntity
import fleet.kernel.SharedEntity

interface HostUserEntity : SharedEntity {
  @CascadeDeleteBy
  var user: UserEntity
}
