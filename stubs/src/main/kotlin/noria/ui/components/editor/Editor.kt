// Stand-in for the UI toolkit's editor component: popups anchored in an editor, caret shapes and
// which typed characters an editor accepts. Nothing is drawn.
package noria.ui.components.editor

import kotlinx.serialization.Serializable
import noria.model.Propagate
import noria.model.dimensions.Point
import noria.ui.components.PopupPlace
import noria.ui.core.ThemedContext
import noria.ui.core.UIContext

class EditorPopup(
  val offset: Long,
  val key: String,
  val owner: String,
  val exclusiveFocus: Boolean,
  val place: PopupPlace,
  val point: Point?,
  val adjustPoint: ThemedContext.(Point) -> Point = { it },
  val triggerCloseOnOutsideClick: Boolean = false,
  val propagate: Propagate = Propagate.STOP,
  val renderFn: UIContext.() -> Unit,
)

@Serializable
enum class CaretRenderers { Vertical, Block, Underscore }

/** Printable characters, tabs and line breaks. */
fun Char.isAcceptable(): Boolean = this == '\t' || this == '\n' || this == '\r' || !Character.isISOControl(this)

@JvmName("isAcceptableChar")
fun isAcceptable(c: Char): Boolean = c.isAcceptable()
