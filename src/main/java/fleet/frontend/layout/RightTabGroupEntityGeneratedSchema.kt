/*
 * Holds the eight attribute ids found during registration and, as the EntityFactory, creates
 * entity objects that read and write through them.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class RightTabGroupEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val lengthAttr: Long,
  public val visibleAttr: Long,
  public val activeAttr: Long,
  public val historyAttr: Long,
  public val navigationHistoryAttr: Long,
  public val tabsOrderAttr: Long
) : EntityFactory {
  /**
   * Each created entity keeps this schema to resolve its attribute ids.
   */
  public override fun create(eid: Long, initialized: Boolean): Entity = RightTabGroupEntityGeneratedImpl(
    eid = eid,
    initialized = initialized,
    entitySchema = this
  )
}
