/*
 * Implements BottomTabGroupEntity as a view over the rhizomedb store, keeping no field values of
 * its own. Each property getter reads its attribute with RTget and each setter writes it with
 * RTset, using the attribute id held in entitySchema. The registrar resolves those ids, and the
 * schema's create builds this class, so every instance shares one schema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationHistoryEntity
import io.lacuna.bifurcan.IList

/**
 * Construction goes through BottomTabGroupEntityGeneratedSchema.create, which passes itself as
 * entitySchema.
 */
class BottomTabGroupEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    public val entitySchema: BottomTabGroupEntityGeneratedSchema,
) : BaseEntity(eid, BottomTabGroupEntity::class, initialized),
    BottomTabGroupEntity {
  /**
   * The store returns an untyped value, so only the Pair type is checked at runtime; the Long
   * element types are erased.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.`focusCounterAttr`) as Pair<Long, Long>?
    set(value) {
      RTset(this, entitySchema.`focusCounterAttr`, value)
    }

  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.`parentAttr`) as LayoutEntity?
    set(value) {
      RTset(this, entitySchema.`parentAttr`, value)
    }

  override var length: Float?
    get() = RTget(this, entitySchema.`lengthAttr`) as Float?
    set(value) {
      RTset(this, entitySchema.`lengthAttr`, value)
    }

  /**
   * The cast is non-nullable, so reading requires that the attribute hold a value; history and
   * navigationHistory follow the same rule.
   */
  override var visible: Boolean
    get() = RTget(this, entitySchema.`visibleAttr`) as Boolean
    set(value) {
      RTset(this, entitySchema.`visibleAttr`, value)
    }

  override var active: LayoutEntity?
    get() = RTget(this, entitySchema.`activeAttr`) as LayoutEntity?
    set(value) {
      RTset(this, entitySchema.`activeAttr`, value)
    }

  override var history: List<Long>
    get() = RTget(this, entitySchema.`historyAttr`) as List<Long>
    set(value) {
      RTset(this, entitySchema.`historyAttr`, value)
    }

  override var navigationHistory: NavigationHistoryEntity
    get() = RTget(this, entitySchema.`navigationHistoryAttr`) as NavigationHistoryEntity
    set(value) {
      RTset(this, entitySchema.`navigationHistoryAttr`, value)
    }

  /**
   * IList is the bifurcan list type, so the order is stored as that persistent list rather than a
   * Kotlin List.
   */
  override var tabsOrder: IList<Long>?
    get() = RTget(this, entitySchema.`tabsOrderAttr`) as IList<Long>?
    set(value) {
      RTset(this, entitySchema.`tabsOrderAttr`, value)
    }
}
