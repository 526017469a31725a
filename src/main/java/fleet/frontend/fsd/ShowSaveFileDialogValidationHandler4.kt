package fleet.frontend.fsd

import fleet.frontend.util.ValidationError
import fleet.kernel.change

/**
 * Stores each validation error inside a change block, replacing any earlier one.
 */
private val showSaveFileDialogValidationHandler4: suspend (ValidationError) -> Unit =
  { error: ValidationError -> change { newFileValidationError = error } }
