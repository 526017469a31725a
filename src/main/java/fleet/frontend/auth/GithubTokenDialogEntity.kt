/*
 * Dialog entity carrying a credentials callback, nullable error text and a validation-in-progress
 * flag.
 */
package fleet.frontend.auth

import fleet.frontend.layout.DialogEntity

interface GithubTokenDialogEntity : DialogEntity {
    var credentialsCallback: AuthHelper.GitCredentialsCallback

    var errorMessage: String?

    var validationInProgress: Boolean
}
