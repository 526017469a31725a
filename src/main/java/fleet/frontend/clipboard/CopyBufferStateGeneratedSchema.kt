/*
 * Creates each CopyBufferState entity by its eid, all of them sharing this schema and its content
 * attribute id.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class CopyBufferStateGeneratedSchema(val contentAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return CopyBufferStateGeneratedImpl(eid, initialized, this)
  }
}
