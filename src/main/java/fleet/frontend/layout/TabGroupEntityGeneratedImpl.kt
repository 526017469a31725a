/*
 * Backs each TabGroupEntity property with a database attribute. Each getter reads its attribute
 * through RTget and casts it to the declared type. Each setter writes through RTset, using the
 * attribute handles held by the schema passed in. The class keeps no state of its own beyond the
 * eid and schema, so every read and write goes to the database.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationHistoryEntity
import io.lacuna.bifurcan.IList

public class TabGroupEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: TabGroupEntityGeneratedSchema,
) : BaseEntity(eid, TabGroupEntity::class, initialized), TabGroupEntity {
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) {
      RTset(this, entitySchema.focusCounterAttr, value)
    }

  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) {
      RTset(this, entitySchema.parentAttr, value)
    }

  override var length: Float?
    get() = RTget(this, entitySchema.lengthAttr) as Float?
    set(value) {
      RTset(this, entitySchema.lengthAttr, value)
    }

  /**
   * The cast is to a non-null Boolean, so reading visible fails if the attribute holds null.
   */
  override var visible: Boolean
    get() = RTget(this, entitySchema.visibleAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.visibleAttr, value)
    }

  override var active: LayoutEntity?
    get() = RTget(this, entitySchema.activeAttr) as LayoutEntity?
    set(value) {
      RTset(this, entitySchema.activeAttr, value)
    }

  override var history: List<Long>
    get() = RTget(this, entitySchema.historyAttr) as List<Long>
    set(value) {
      RTset(this, entitySchema.historyAttr, value)
    }

  override var navigationHistory: NavigationHistoryEntity
    get() = RTget(this, entitySchema.navigationHistoryAttr) as NavigationHistoryEntity
    set(value) {
      RTset(this, entitySchema.navigationHistoryAttr, value)
    }

  /**
   * This field can be null; the order extension reads a null value as an empty list.
   */
  override var tabsOrder: IList<Long>?
    get() = RTget(this, entitySchema.tabsOrderAttr) as IList<Long>?
    set(value) {
      RTset(this, entitySchema.tabsOrderAttr, value)
    }
}
