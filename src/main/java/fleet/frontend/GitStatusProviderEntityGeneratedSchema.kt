/*
 * Holds the provider attribute id and, for each eid, makes a GitStatusProviderEntityGeneratedImpl
 * sharing this schema.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class GitStatusProviderEntityGeneratedSchema(
  val providerAttr: Long
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return GitStatusProviderEntityGeneratedImpl(eid, initialized, this)
  }
}
