/*
 * Declares a shared entity that relates a following user to an optional followed user; following
 * carries the unique and cascade-delete annotations.
 */
package fleet.frontend.following

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique
import fleet.common.user.UserEntity
import fleet.kernel.SharedEntity

interface FollowRelationSharedEntity : SharedEntity{
  @CascadeDeleteBy
  @Unique
  var following: UserEntity
  var followed: UserEntity?
}
