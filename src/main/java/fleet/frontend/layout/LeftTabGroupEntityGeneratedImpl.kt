/*
 * Implements each LeftTabGroupEntity property by passing this entity and an attribute id from the
 * schema object to RTget or RTset, then casting what RTget returns.
 * LeftTabGroupEntityGeneratedSchema.create builds instances, so ids resolved once at registration
 * are shared by every instance, while the entity id and initialized flag go straight to
 * BaseEntity.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.navigation.NavigationHistoryEntity

import io.lacuna.bifurcan.IList

public class LeftTabGroupEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  entitySchema: LeftTabGroupEntityGeneratedSchema,
) : BaseEntity(eid, LeftTabGroupEntity::class, initialized),
    LeftTabGroupEntity {
  /**
   * The same schema object is shared by every instance it creates, so all instances read and write
   * through the same attribute ids.
   */
  public val entitySchema: LeftTabGroupEntityGeneratedSchema

  init {
    this.entitySchema = entitySchema
  }

  public override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(`value`) {
      RTset(this, entitySchema.focusCounterAttr, `value`)
    }

  public override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(`value`) {
      RTset(this, entitySchema.parentAttr, `value`)
    }

  public override var length: Float?
    get() = RTget(this, entitySchema.lengthAttr) as Float?
    set(`value`) {
      RTset(this, entitySchema.lengthAttr, `value`)
    }

  /**
   * Unlike the nullable properties, this cast is to a non-null type, so a null result from RTget
   * throws instead of reading as false.
   */
  public override var visible: Boolean
    get() = RTget(this, entitySchema.visibleAttr) as Boolean
    set(`value`) {
      RTset(this, entitySchema.visibleAttr, `value`)
    }

  public override var active: LayoutEntity?
    get() = RTget(this, entitySchema.activeAttr) as LayoutEntity?
    set(`value`) {
      RTset(this, entitySchema.activeAttr, `value`)
    }

  public override var history: List<Long>
    get() = RTget(this, entitySchema.historyAttr) as List<Long>
    set(`value`) {
      RTset(this, entitySchema.historyAttr, `value`)
    }

  public override var navigationHistory: NavigationHistoryEntity
    get() = RTget(this,
        entitySchema.navigationHistoryAttr) as NavigationHistoryEntity
    set(`value`) {
      RTset(this, entitySchema.navigationHistoryAttr, `value`)
    }

  /**
   * Declared nullable, unlike history and navigationHistory, so an absent tab order reads as null
   * rather than failing the cast.
   */
  public override var tabsOrder: IList<Long>?
    get() = RTget(this, entitySchema.tabsOrderAttr) as IList<Long>?
    set(`value`) {
      RTset(this, entitySchema.tabsOrderAttr, `value`)
    }
}
