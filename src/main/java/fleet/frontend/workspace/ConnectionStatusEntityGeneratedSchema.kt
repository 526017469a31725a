/*
 * Carries the status attribute id and creates a ConnectionStatusEntityGeneratedImpl bound to it
 * for a given entity id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ConnectionStatusEntityGeneratedSchema(
  public val statusAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      ConnectionStatusEntityGeneratedImpl(eid, initialized, this)
}
