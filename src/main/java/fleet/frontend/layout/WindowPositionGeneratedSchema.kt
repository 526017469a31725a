/*
 * Carries the five attribute ids for WindowPosition and passes itself to every
 * WindowPositionGeneratedImpl it creates, so those entities share one id set.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WindowPositionGeneratedSchema(
  val maximizedAttr: Long,
  val positionAttr: Long,
  val screenIdAttr: Long,
  val sizeAttr: Long,
  val windowAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    WindowPositionGeneratedImpl(eid, initialized, this)
}
