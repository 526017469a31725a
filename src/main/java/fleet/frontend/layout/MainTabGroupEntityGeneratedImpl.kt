/*
 * Implements MainTabGroupEntity as a thin view over the entity store: every property reads and
 * writes through RTget and RTset, using an attribute id from the schema object passed in at
 * construction. Apart from its eid, the entity holds no property values of its own. The registrar
 * builds the schema and supplies its attribute ids, so an instance works only once that schema has
 * resolved all eight of them.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.navigation.NavigationHistoryEntity

import io.lacuna.bifurcan.IList

public class MainTabGroupEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: MainTabGroupEntityGeneratedSchema,
) : BaseEntity(eid, MainTabGroupEntity::class, initialized), MainTabGroupEntity {
  public override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?

    set(value) = RTset(this, entitySchema.focusCounterAttr, value)


  public override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?

    set(value) = RTset(this, entitySchema.parentAttr, value)


  public override var length: Float?
    get() = RTget(this, entitySchema.lengthAttr) as Float?

    set(value) = RTset(this, entitySchema.lengthAttr, value)


  /**
   * This non-null cast, like those for history and navigationHistory, throws if the store returns
   * null for the attribute; the nullable properties pass null through instead.
   */
  public override var visible: Boolean
    get() = RTget(this, entitySchema.visibleAttr) as Boolean
    set(value) = RTset(this, entitySchema.visibleAttr, value)


  public override var active: LayoutEntity?
    get() = RTget(this, entitySchema.activeAttr) as LayoutEntity?

    set(value) = RTset(this, entitySchema.activeAttr, value)


  public override var history: List<Long>
    get() = RTget(this, entitySchema.historyAttr) as List<Long>
    set(value) = RTset(this, entitySchema.historyAttr, value)


  public override var navigationHistory: NavigationHistoryEntity
    get() = RTget(this, entitySchema.navigationHistoryAttr) as NavigationHistoryEntity
    set(value) = RTset(this, entitySchema.navigationHistoryAttr, value)


  public override var tabsOrder: IList<Long>?
    get() = RTget(this, entitySchema.tabsOrderAttr) as IList<Long>?

    set(value) = RTset(this, entitySchema.tabsOrderAttr, value)

}
