/*
 * Implements FollowRelationSharedEntity by routing every property through RTget and RTset, keyed
 * by the attribute ids in the schema object given at construction. Each read casts the stored
 * value to the declared type, so storageKey and followed accept a stored null, but uid and
 * following need a value.
 */
package fleet.frontend.following

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.user.UserEntity
import fleet.kernel.StorageKey
import fleet.util.UID

class FollowRelationSharedEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FollowRelationSharedEntityGeneratedSchema) : BaseEntity(eid, FollowRelationSharedEntity::class, initialized), FollowRelationSharedEntity {
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(storageKey) {
      RTset(this, entitySchema.storageKeyAttr, storageKey)
    }
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(uid) {
      RTset(this, entitySchema.uidAttr, uid)
    }
  override var followed: UserEntity?
    get() = RTget(this, entitySchema.followedAttr) as UserEntity?
    set(followed) {
      RTset(this, entitySchema.followedAttr, followed)
    }
  /**
   * If no user is stored, the cast to the non-null UserEntity fails with an exception instead of
   * returning null.
   */
  override var following: UserEntity
    get() = RTget(this, entitySchema.followingAttr) as UserEntity
    set(following) {
      RTset(this, entitySchema.followingAttr, following)
    }
}
