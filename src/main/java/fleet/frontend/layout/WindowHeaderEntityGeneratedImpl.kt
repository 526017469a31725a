/*
 * Implements WindowHeaderEntity by routing each property through RTget and RTset, keyed by
 * attribute ids from the shared schema object, so no property value is cached on the object
 * itself.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WindowHeaderEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: WindowHeaderEntityGeneratedSchema,
) : BaseEntity(eid, WindowHeaderEntity::class, initialized), WindowHeaderEntity {
  /**
   * The cast cannot check Pair's type arguments at runtime, so a pair of other element types would
   * only fail when its parts are used.
   */
  @Suppress("UNCHECKED_CAST")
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

  override var smartModePopupOpen: Boolean
    get() = RTget(this, entitySchema.smartModePopupOpenAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.smartModePopupOpenAttr, value)
    }
}
