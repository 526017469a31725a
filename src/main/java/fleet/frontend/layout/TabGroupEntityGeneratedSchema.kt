/*
 * Holds the eight attribute ids resolved by the registrar. As an EntityFactory, it builds a
 * TabGroupEntityGeneratedImpl for each eid, passes the initialized flag through, and supplies
 * itself as entitySchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TabGroupEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val lengthAttr: Long,
  val visibleAttr: Long,
  val activeAttr: Long,
  val historyAttr: Long,
  val navigationHistoryAttr: Long,
  val tabsOrderAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
      TabGroupEntityGeneratedImpl(
      eid = eid,
      initialized = initialized,
      entitySchema = this,
    )
}
