/*
 * Defines a dialog entity holding a message and a flag, and a ChangeScope helper that creates one
 * as a modal dialog and shows it in the last focused window.
 */
package fleet.frontend.smartMode

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.showDialog
import fleet.kernel.ChangeScope
import java.util.EnumSet

interface SmartModeActionUnavailableDialog : DialogEntity {
  var message: String

  var suggestEnablingSmartMode: Boolean
}

/**
 * Shows the dialog in the last focused window; goToSmartModeCard makes it suggest enabling smart
 * mode.
 */
fun ChangeScope.showSmartModeActionUnavailableDialog(message: String, goToSmartModeCard: Boolean) {
  val dialog = new(SmartModeActionUnavailableDialog::class) {
    this.message = message
    this.suggestEnablingSmartMode = goToSmartModeCard
    this.modal = true
    // Only cancel or a click outside closes it, and the helper sets no defaultAction.
    this.closeOn = EnumSet.of(CloseOn.CANCEL, CloseOn.CLICK_OUTSIDE)
  }
  showDialog(lastFocusedWindow(), dialog)
}
