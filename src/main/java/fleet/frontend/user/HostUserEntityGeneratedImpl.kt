/*
 * Typed view of a HostUserEntity: user, storageKey and uid each read or write their attribute
 * through RTget/RTset, with ids supplied by the HostUserEntityGeneratedSchema that created it.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.user.UserEntity
import fleet.kernel.StorageKey
import fleet.util.UID

// GENERATED
class HostUserEntityGeneratedImpl(eid: Long,
                                  _initialized: Boolean,
                                  val entitySchema: HostUserEntityGeneratedSchema): BaseEntity(eid, HostUserEntity::class, _initialized), HostUserEntity {
  /**
   * storageKey and uid are DurableEntity attributes; storageKey is nullable, so its cast admits
   * null.
   */
  override
  var storageKey: StorageKey?
    get() = this.RTget(entitySchema.storageKeyAttr) as StorageKey?
    set(value) = this.RTset(entitySchema.storageKeyAttr, value)

  override
  var user: UserEntity
    get() = this.RTget(entitySchema.userAttr) as UserEntity
    set(value) = this.RTset(entitySchema.userAttr, value)

  override
  var uid: UID
    get() = this.RTget(entitySchema.uidAttr) as UID
    set(value) = this.RTset(entitySchema.uidAttr, value)
}
