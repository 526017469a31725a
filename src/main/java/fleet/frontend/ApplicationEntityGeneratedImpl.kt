/*
 * Backs each ApplicationEntity property with a database attribute: getters read through RTget and
 * cast the result to HostId, and setters write through RTset. Both use the attribute ids held by
 * the schema passed in at construction.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.HostId

class ApplicationEntityGeneratedImpl(eid: Long, initialized: Boolean, public val entitySchema: ApplicationEntityGeneratedSchema) : BaseEntity(eid, fleet.frontend.ApplicationEntity::class, initialized), fleet.frontend.ApplicationEntity {
  public override var hostId: HostId get() { return RTget(this, entitySchema.hostIdAttr) as HostId } set(id) { RTset(this, entitySchema.hostIdAttr, id) }
  public override var localServicesHostId: HostId get() { return RTget(this, entitySchema.localServicesHostIdAttr) as HostId } set(id) { RTset(this, entitySchema.localServicesHostIdAttr, id) }
}
