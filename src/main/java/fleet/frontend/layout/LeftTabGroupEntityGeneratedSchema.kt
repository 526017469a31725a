/*
 * Holds the eight resolved attribute ids and, as the EntityFactory, creates
 * LeftTabGroupEntityGeneratedImpl instances that read every property through this one object.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class LeftTabGroupEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val lengthAttr: Long,
  public val visibleAttr: Long,
  public val activeAttr: Long,
  public val historyAttr: Long,
  public val navigationHistoryAttr: Long,
  public val tabsOrderAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LeftTabGroupEntityGeneratedImpl(eid, initialized, this)
}
