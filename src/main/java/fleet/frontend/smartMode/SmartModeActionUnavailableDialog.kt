package fleet.frontend.smartMode

import fleet.frontend.layout.DialogEntity

/**
 * Extending DialogEntity gives the generated implementation the dialog and layout attributes as
 * well.
 */
interface SmartModeActionUnavailableDialog : DialogEntity {
  var message: String

  var suggestEnablingSmartMode: Boolean
}
