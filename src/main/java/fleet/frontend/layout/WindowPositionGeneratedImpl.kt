/*
 * Implements WindowPosition by reading each property with RTget and writing it with RTset, keyed
 * by attribute ids from the schema passed to the constructor, so nothing is cached locally.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import noria.model.dimensions.Point
import noria.model.dimensions.Size

class WindowPositionGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: WindowPositionGeneratedSchema,
) : BaseEntity(eid, WindowPosition::class, initialized), WindowPosition {
  /**
   * Casting to a non-null type throws if RTget yields null, which applies to maximized, size and
   * window; only position and screenId accept null.
   */
  override var maximized: Boolean
    get() = RTget(this, entitySchema.maximizedAttr) as Boolean
    set(value) {
      RTset(this, entitySchema.maximizedAttr, value)
    }

  override var position: Point?
    get() = RTget(this, entitySchema.positionAttr) as Point?
    set(value) {
      RTset(this, entitySchema.positionAttr, value)
    }

  override var screenId: String?
    get() = RTget(this, entitySchema.screenIdAttr) as String?
    set(value) {
      RTset(this, entitySchema.screenIdAttr, value)
    }

  override var size: Size
    get() = RTget(this, entitySchema.sizeAttr) as Size
    set(value) {
      RTset(this, entitySchema.sizeAttr, value)
    }

  override var window: WindowEntity
    get() = RTget(this, entitySchema.windowAttr) as WindowEntity
    set(value) {
      RTset(this, entitySchema.windowAttr, value)
    }
}
