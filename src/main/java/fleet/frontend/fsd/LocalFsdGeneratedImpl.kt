/*
 * Implements LocalFsd's api and route as reads and writes of database attributes, using the ids
 * held by the schema passed at construction. Each getter's cast throws if the stored value has
 * another type.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.rpc.client.ApiService
import fleet.util.UID

/**
 * Generated from [fleet.frontend.fsd.LocalFsd].
 **/
class LocalFsdGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalFsdGeneratedSchema,
) : BaseEntity(eid, LocalFsd::class, initialized), LocalFsd {
  override var api : ApiService
    get() = RTget(this, entitySchema.apiAttr) as ApiService
    set(value) { RTset(this, entitySchema.apiAttr, value) }

  override var route : UID
    get() = RTget(this, entitySchema.routeAttr) as UID
    set(value) { RTset(this, entitySchema.routeAttr, value) }
}
