/*
 * Holds the numeric attribute ids for LocalRangeMarker's two properties and builds entity
 * instances that reference this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalRangeMarkerGeneratedSchema(
  val documentAttr: Long,
  val rangeMarkerIdAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LocalRangeMarkerGeneratedImpl(
    eid,
    initialized,
    this,
  )
}
