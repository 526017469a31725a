/*
 * Typed view of a CurrentUserEntity: each property reads or writes its attribute through
 * RTget/RTset, using the attribute ids held by the schema that created the instance.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.user.UserEntity

// GENERATED
class CurrentUserEntityGeneratedImpl(eid: Long,
                                     _initialized: Boolean,
                                     val entitySchema: CurrentUserEntityGeneratedSchema): BaseEntity(eid, CurrentUserEntity::class, _initialized), CurrentUserEntity {
  /**
   * Unchecked cast to Int; the probe attribute is declared required.
   */
  override
  var probe: Int
    get() = this.RTget(entitySchema.probeAttr) as Int
    set(value) = this.RTset(entitySchema.probeAttr, value)

  override
  var user: UserEntity
    get() = this.RTget(entitySchema.userAttr) as UserEntity
    set(value) = this.RTset(entitySchema.userAttr, value)
}
