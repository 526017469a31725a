/*
 * Holds the attribute ids that FSFileGeneratedImpl reads and writes, and acts as the factory that
 * wraps an entity id in one.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FSFileGeneratedSchema(
    val hiddenAttr: Long,
    val keyAttr: Long,
    val nameAttr: Long,
    val parentAttr: Long,
    val scheduledForDeleteAttr: Long,

	)
 : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return FSFileGeneratedImpl(eid, initialized, this)
  }
}
