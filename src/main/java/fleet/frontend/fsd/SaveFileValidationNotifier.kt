/*
 * Wraps a validation message as a change-scope action that posts an error notification.
 */
package fleet.frontend.fsd

import fleet.frontend.notifications.createErrorNotification
import fleet.kernel.ChangeScope

internal fun SaveFileValidationNotifier(validationError: String): (ChangeScope) -> Unit = { cs ->
  cs.createErrorNotification(validationError)
}
