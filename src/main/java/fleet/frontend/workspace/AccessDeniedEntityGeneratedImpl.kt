/*
 * Stores the reason property in the database rather than in the object, with every read and write
 * going through the attribute id held by the schema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class AccessDeniedEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: AccessDeniedEntityGeneratedSchema,
) : BaseEntity(eid, AccessDeniedEntity::class, initialized), AccessDeniedEntity {
  override var reason: kotlin.String
    get() = RTget(this, entitySchema.reasonAttr) as kotlin.String
    set(value) {
      RTset(this, entitySchema.reasonAttr, value)
    }
}
