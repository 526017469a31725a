/*
 * Gives a LoginIntoSpaceEntity its instance property by reading and writing the database value for
 * the attribute id held in the shared schema object.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class LoginIntoSpaceEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LoginIntoSpaceEntityGeneratedSchema
): BaseEntity(eid, LoginIntoSpaceEntity::class, initialized), LoginIntoSpaceEntity {
  override var instance: String
    get() = (RTget(this, entitySchema.instanceAttr) as String)
    set(value) {RTset(this, entitySchema.instanceAttr, value)}
}
