package fleet.frontend.fsd

import fleet.frontend.util.ValidationError
import fleet.kernel.change
import fleet.kernel.ChangeScope

/**
 * Stores each validation error inside a change block, replacing any earlier one.
 */
private val showSaveFileDialogValidationHandler4: suspend (ValidationError) -> Unit =
  { error: ValidationError -> change { newFileValidationError = error } }

/** The native save dialog has no dialog entity: an error stored here is shown as the save-file notification. */
private var ChangeScope.newFileValidationError: ValidationError?
  get() = null
  set(error) { error?.let { SaveFileValidationNotifier(it.message)(this) } }

/** The native save dialog's handler, as `showSaveFileDialog` calls it. */
internal val validateNewFileName: suspend (ValidationError?) -> Unit = { error -> error?.let { showSaveFileDialogValidationHandler4(it) } }
