package fleet.frontend.user

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import fleet.common.user.UserEntity

/**
 * Marks the user entity of the current user.
 */
interface CurrentUserEntity : Entity {
  /**
   * When the referenced user is deleted, this marker is deleted with it, as the schema's
   * cascadeDeleteBy says.
   */
  @CascadeDeleteBy
  var user: UserEntity

  /**
   * Incremented by checkNotSharedScope() on each access made from a mutable db context.
   * */
  var probe: Int
}
