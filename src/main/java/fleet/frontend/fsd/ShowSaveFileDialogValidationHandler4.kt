package fleet.frontend.fsd

import fleet.frontend.util.ValidationError
import fleet.kernel.change

/**
 * The native save dialog has no entity to show the error in, so each validation error is raised as
 * an error notification inside a change block.
 */
internal val validateNewFileName: suspend (ValidationError?) -> Unit =
  { error: ValidationError? -> if (error != null) change { SaveFileValidationNotifier(error.message)(this) } }
