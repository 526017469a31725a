/*
 * Shows a modal password dialog and passes the user's answer back through a Git credentials
 * callback. showPasswordDialog creates the dialog entity, fills its fields and displays it.
 * sendCredentials or cancel then call that stored callback.
 */
package fleet.frontend.auth

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.showDialog
import fleet.kernel.ChangeScope
import java.util.EnumSet

interface PasswordDialog : DialogEntity {
  var header: String?
  var text: String?
  var login: String?
  var credentialsCallback: AuthHelper.GitCredentialsCallback
}

fun ChangeScope.showPasswordDialog(
  window: WindowEntity,
  header: String?,
  login: String?,
  text: String?,
  credentialsCallback: AuthHelper.GitCredentialsCallback,
) {
  val dialog = new(PasswordDialog::class) {
    this.header = header
    this.text = text
    this.login = login
    this.credentialsCallback = credentialsCallback
    this.modal = true
    // An empty set, so no CloseOn condition is listed for this dialog.
    this.closeOn = EnumSet.noneOf(CloseOn::class.java)
  }
  showDialog(window, dialog)
}

suspend fun PasswordDialog.sendCredentials(login: String?, passphrase: String) {
  // The login may be null, and it is passed on as is with the passphrase.
  credentialsCallback.onCredentials(login, passphrase)
}

suspend fun PasswordDialog.cancel() {
  credentialsCallback.onCancel()
}
