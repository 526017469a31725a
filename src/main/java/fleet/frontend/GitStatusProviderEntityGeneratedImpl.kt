/*
 * Backs the provider property with the attribute id held in entitySchema, reading through RTget
 * and writing through RTset.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class GitStatusProviderEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: GitStatusProviderEntityGeneratedSchema) : BaseEntity(
  eid, GitStatusProviderEntity::class, initialized
), GitStatusProviderEntity {


  override var provider: GitStatusProvider
    get() = RTget(this, entitySchema.providerAttr) as GitStatusProvider
    set(value) {
      RTset(this, entitySchema.providerAttr, value)
    }

}
