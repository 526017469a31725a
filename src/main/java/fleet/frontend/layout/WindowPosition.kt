/*
 * Declares a window's stored placement: owning window, optional point and screen id, size, and
 * maximized flag.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import noria.model.dimensions.Point
import noria.model.dimensions.Size

interface WindowPosition : Entity {
  @CascadeDeleteBy
  var window: WindowEntity
  var position: Point?
  var screenId: String?
  var size: Size
  var maximized: Boolean
}
