// Stand-in for the UI toolkit's components: click analytics, menu items, popup placement and text
// inputs. Nothing is drawn.
package noria.ui.components

import noria.model.Trigger
import noria.model.components.TextInputData
import noria.model.dimensions.Point
import noria.windowManagement.api.MouseButton

interface Analytics {
  fun logClick(metadata: Metadata, button: MouseButton, clickCount: Int, position: Point, actionOwner: String?)

  data class Metadata(val componentType: ComponentType, val relatedTrigger: Trigger? = null)

  enum class ComponentType { Button, Tab, TreeItem, MenuItem, Link, CheckBox, TextInput, Other }
}

data class MenuItem(val name: String, val enabled: Boolean = true, val action: () -> Unit = {})

enum class PopupPlace { Top, Bottom, Left, Right }

fun createTextInputData(text: String): TextInputData = TextInputData(text)
