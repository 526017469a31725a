/*
 * Keeps the attribute ids found at registration; create builds an entity for an eid and hands it
 * this schema.
 */
package fleet.frontend.application

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TerminalInitializerGeneratedSchema(
  val tabGroupEntityAttr: Long,
  val workingDirectoryAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return TerminalInitializerGeneratedImpl(eid, initialized, this)
  }
}
