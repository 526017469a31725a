/*
 * Declares a dialog entity that carries a title and a message.
 */
package fleet.frontend.workspace

import fleet.frontend.layout.DialogEntity

interface ConnectionFailedDialog : DialogEntity {
  var title: String
  var message: String
}
