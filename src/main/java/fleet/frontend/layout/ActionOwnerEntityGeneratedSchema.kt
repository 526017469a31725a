/*
 * Factory that turns an entity id and initialized flag into an ActionOwnerEntityGeneratedImpl tied
 * to this schema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ActionOwnerEntityGeneratedSchema() : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = ActionOwnerEntityGeneratedImpl(eid, initialized, this)
}
