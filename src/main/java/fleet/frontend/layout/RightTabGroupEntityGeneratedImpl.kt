/*
 * Stores the tab group's state as database attributes rather than in fields. Each getter reads its
 * attribute through RTget and casts the result, and each setter writes the new value with RTset.
 * The schema passed to the constructor supplies every attribute handle.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationHistoryEntity
import io.lacuna.bifurcan.IList

/**
 * The entity id and initialized flag go straight to BaseEntity, together with the interface class.
 */
class RightTabGroupEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: RightTabGroupEntityGeneratedSchema) : BaseEntity(eid, RightTabGroupEntity::class, initialized), RightTabGroupEntity {
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(entitySchema.focusCounterAttr, value)
  override var parent: LayoutEntity?
    get() = RTget(entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(entitySchema.parentAttr, value)
  override var length: Float?
    get() = RTget(entitySchema.lengthAttr) as Float?
    set(value) = RTset(entitySchema.lengthAttr, value)
  /**
   * A null stored value throws on this non-null cast, so the attribute must always be set.
   */
  override var visible: Boolean
    get() = RTget(entitySchema.visibleAttr) as Boolean
    set(value) = RTset(entitySchema.visibleAttr, value)
  override var active: LayoutEntity?
    get() = RTget(entitySchema.activeAttr) as LayoutEntity?
    set(value) = RTset(entitySchema.activeAttr, value)
  override var history: List<Long>
    get() = RTget(entitySchema.historyAttr) as List<Long>
    set(value) = RTset(entitySchema.historyAttr, value)
  /**
   * Like visible and history, this non-null cast requires a stored value.
   */
  override var navigationHistory: NavigationHistoryEntity
    get() = RTget(entitySchema.navigationHistoryAttr) as NavigationHistoryEntity
    set(value) = RTset(entitySchema.navigationHistoryAttr, value)
  override var tabsOrder: IList<Long>?
    get() = RTget(entitySchema.tabsOrderAttr) as IList<Long>?
    set(value) = RTset(entitySchema.tabsOrderAttr, value)
}
