// Stand-in for the UI toolkit's core: render contexts that draw nothing (a UIContext only collects the
// text put into it, so a console can print it), focus nodes, what started an action, modal dialog
// actions and results, the pressed-modifiers data key and the toolkit's logger.
package noria.ui.core

import noria.model.UniqueDataKey
import noria.windowManagement.api.ModifiersState

open class ThemedContext

open class UIContext : ThemedContext() {
  val texts = mutableListOf<String>()
}

class FocusNode(val id: Any)

enum class Initiator { KeyboardEvent, MouseEvent, Reactivity, Accessibility }

enum class ModalDialogActionType { Confirm, Cancel }

sealed class ModalDialogAction(val type: ModalDialogActionType, val label: String) {
  class Confirm(label: String = "OK") : ModalDialogAction(ModalDialogActionType.Confirm, label)
  class Cancel(label: String = "Cancel") : ModalDialogAction(ModalDialogActionType.Cancel, label)
}

data class ModalDialogResult(val type: ModalDialogActionType, val doNotAsk: Boolean)

/** The "do not ask again" check box of a modal dialog. */
class DoNotAsk(val text: String = "Do not ask again", var value: Boolean = false)

/** Read through noria.ReadScope.read: the modifiers held at that moment. */
val modifiersPressed = UniqueDataKey<() -> ModifiersState>("modifiersPressed")

class Logger(name: String) {
  private val log = java.util.logging.Logger.getLogger(name)
  fun debug(message: () -> Any?) = log.fine { message().toString() }
}

val logger = Logger("noria.ui")
