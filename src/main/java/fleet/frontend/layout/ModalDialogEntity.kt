/*
 * Declares the modal dialog entity and a suspend function that shows one and waits for the user's
 * answer. The function creates the entity inside a change and ties both its default action and its
 * disposal to one shared CompletableDeferred. It then shows the dialog in the given window and
 * suspends until that deferred completes.
 */
package fleet.frontend.layout

import fleet.kernel.change
import fleet.kernel.onDispose

import java.util.EnumSet

import kotlinx.coroutines.CompletableDeferred

import noria.ui.core.DoNotAsk
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogActionType
import noria.ui.core.ModalDialogResult

public interface ModalDialogEntity : DialogEntity {
  public var title: String

  public var message: String

  public var deferred: CompletableDeferred<ModalDialogResult>

  public var actions: Array<ModalDialogAction>

  public var doNotAsk: DoNotAsk?
}

suspend fun showModalDialog(
  title: String,
  message: String,
  window: WindowEntity,
  actions: Array<ModalDialogAction>,
  doNotAsk: DoNotAsk? = null
) : ModalDialogResult{
  val deferred = CompletableDeferred<ModalDialogResult>()

  change {
    val dialog = new(ModalDialogEntity::class) {
      this.title = title
      this.message = message
      this.deferred = deferred
      this.actions = actions
      this.closeOn = EnumSet.of(CloseOn.CANCEL)
      this.modal = true
      this.doNotAsk = doNotAsk
      // Confirming reports the current doNotAsk value, or false when doNotAsk is null, and returns
      // CLOSE so the dialog is dismissed.
      this.defaultAction = { _ ->
        deferred.complete(ModalDialogResult(ModalDialogActionType.Confirm, this.doNotAsk?.value ?:false))
        ConfirmDialogCommand.CLOSE
      }
    }
    // a dialog closed without confirming resolves as cancelled
    dialog.onDispose(kernel) {
      // The isActive check leaves in place a result the default action has already set.
      if (deferred.isActive) deferred.complete(ModalDialogResult(ModalDialogActionType.Cancel, false))
    }
    showDialog(window, dialog)
    dialog
  }
  return deferred.await()
}
