/*
 * Holds the attribute ids resolved by the registrar and serves as the EntityFactory that builds
 * BottomTabGroupEntityGeneratedImpl.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class BottomTabGroupEntityGeneratedSchema(
  public val `focusCounterAttr`: Long,
  public val `parentAttr`: Long,
  public val `lengthAttr`: Long,
  public val `visibleAttr`: Long,
  public val `activeAttr`: Long,
  public val `historyAttr`: Long,
  public val `navigationHistoryAttr`: Long,
  public val `tabsOrderAttr`: Long,
) : EntityFactory {
  /**
   * Every entity created here receives this same schema instance, so all of them address the same
   * attributes.
   */
  override fun `create`(eid: Long, initialized: Boolean): Entity =
      BottomTabGroupEntityGeneratedImpl(eid, initialized, this)
}
