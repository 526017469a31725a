package fleet.frontend.layout

import kotlinx.coroutines.CompletableDeferred

import noria.ui.core.DoNotAsk
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogResult

public interface ModalDialogEntity : DialogEntity {
  public var title: String

  public var message: String

  /**
   * Awaiting code gets the ModalDialogResult from this deferred.
   */
  public var deferred: CompletableDeferred<ModalDialogResult>

  public var actions: Array<ModalDialogAction>

  public var doNotAsk: DoNotAsk?
}
