/*
 * Builds a callback for each dialog that writes every validation result, including null, to the
 * dialog entity.
 */
package fleet.frontend.fsd

import fleet.frontend.util.ValidationError
import fleet.kernel.change

fun validateNewFileNameFor(fileDialogEntity: FileDialogEntity): suspend (ValidationError?) -> Unit = { error: ValidationError? ->
  change { fileDialogEntity.newFileValidationError = error }
}
