package fleet.frontend.auth

import fleet.frontend.layout.DialogEntity

/**
 * Dialog entity holding prompt texts and the callback that receives entered Git credentials.
 */
interface PasswordDialog : DialogEntity {
  var header: String?
  var text: String?
  var login: String?
  var credentialsCallback: AuthHelper.GitCredentialsCallback
}
