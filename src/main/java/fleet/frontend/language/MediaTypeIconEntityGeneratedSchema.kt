/*
 * Holds the resolved attribute ids and builds implementation instances that read and write through
 * them.
 */
package fleet.frontend.language

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class MediaTypeIconEntityGeneratedSchema(
  val iconAttr: Long,
  val mediaTypeAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return MediaTypeIconEntityGeneratedImpl(eid, initialized, this)
  }
}
