/*
 * Holds the attribute ids resolved at registration and, as the entity factory, creates
 * MainTabGroupEntityGeneratedImpl instances that all share this one schema for their reads and
 * writes.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class MainTabGroupEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val lengthAttr: Long,
  public val visibleAttr: Long,
  public val activeAttr: Long,
  public val historyAttr: Long,
  public val navigationHistoryAttr: Long,
  public val tabsOrderAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      MainTabGroupEntityGeneratedImpl(eid, initialized, this)
}
