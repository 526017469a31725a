/*
 * Holds the attribute ids resolved at registration and creates entity objects that all share this
 * one schema instance.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WindowHeaderEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val smartModePopupOpenAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    WindowHeaderEntityGeneratedImpl(eid, initialized, this)
}
