/*
 * Asks the user, through a modal dialog on the given window, whether to trust code being added to
 * a Smart Mode workspace, and runs the callback only when they choose the confirm action.
 */
package fleet.frontend.smartMode

import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.showModalDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogActionType

suspend fun showTrustCodeDialog(window: WindowEntity, onConfirm: suspend CoroutineScope.() -> Unit) {
  val dialogAction = showModalDialog(title = "Trust the source code?",
                                     message = "You are adding files to a workspace with " +
                                               "Smart Mode enabled. You can preview code in" +
                                               " a new workspace without Smart Mode.",
                                     window = window,
                                     actions = arrayOf(ModalDialogAction.Confirm("Trust and Open"),
                                                       ModalDialogAction.Cancel()))
  // Cancel, or any other action type, returns without calling onConfirm.
  if (dialogAction.type == ModalDialogActionType.Confirm) {
    // coroutineScope supplies onConfirm's receiver and waits for any coroutines it launches, so
    // this function returns only after they finish. A failure in them propagates to the caller.
    coroutineScope { onConfirm() }
  }
}
