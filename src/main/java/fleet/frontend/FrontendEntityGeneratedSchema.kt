/*
 * Holds both attribute ids and, for each eid, builds a FrontendEntityGeneratedImpl that shares
 * this schema.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FrontendEntityGeneratedSchema(
  val howToConnectAttr: Long,
  val shipIdAttr: Long
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return FrontendEntityGeneratedImpl(eid, initialized, this)
  }
}
