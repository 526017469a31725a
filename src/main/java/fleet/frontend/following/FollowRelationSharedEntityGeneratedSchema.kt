/*
 * Keeps the four attribute ids from registration and creates
 * FollowRelationSharedEntityGeneratedImpl objects that all read through this same schema.
 */
package fleet.frontend.following

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FollowRelationSharedEntityGeneratedSchema(val storageKeyAttr: Long, val uidAttr: Long, val followedAttr: Long, val followingAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = FollowRelationSharedEntityGeneratedImpl(eid, initialized, this)
}
