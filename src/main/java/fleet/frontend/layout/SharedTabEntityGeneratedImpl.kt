/*
 * Backs each SharedTabEntity property with a database attribute. Every getter reads the value by
 * the attribute id held in entitySchema and casts it, and every setter writes the value back, so
 * the properties keep no field of their own.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.user.UserEntity
import fleet.kernel.StorageKey
import fleet.util.UID

public class SharedTabEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: SharedTabEntityGeneratedSchema
) : BaseEntity(eid = eid, entityClass = SharedTabEntity::class, initialized = initialized),
    SharedTabEntity {
  /**
   * storageKey is the only property cast to a nullable type, so an absent value reads as null. The
   * other getters use non-null casts and throw if the stored value is null or of another type.
   */
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(value) {
      RTset(this, entitySchema.storageKeyAttr, value)
    }

  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }

  public override var focused: Boolean
    get() = RTget(this, entitySchema.focusedAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.focusedAttr, value)
    }

  public override var previewTab: Boolean
    get() = RTget(this, entitySchema.previewTabAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.previewTabAttr, value)
    }

  public override var sharedTabUid: UID
    get() = RTget(this, entitySchema.sharedTabUidAttr) as UID
    set(value) {
      RTset(this, entitySchema.sharedTabUidAttr, value)
    }

  public override var user: UserEntity
    get() = RTget(this, entitySchema.userAttr) as UserEntity
    set(value) {
      RTset(this, entitySchema.userAttr, value)
    }

  public override var visible: Boolean
    get() = RTget(this, entitySchema.visibleAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.visibleAttr, value)
    }
}
