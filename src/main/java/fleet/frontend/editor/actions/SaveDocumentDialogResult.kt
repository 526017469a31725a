/*
 * Sealed set of outcomes a save dialog step can report: a validation error, success, waiting, or a
 * retry with an overwrite flag.
 */
package fleet.frontend.editor.actions

import fleet.frontend.util.ValidationError

internal sealed class SaveDocumentDialogResult {
  data class Error(val error: ValidationError) : SaveDocumentDialogResult()
  object Success : SaveDocumentDialogResult()
  object Wait : SaveDocumentDialogResult()
  data class Retry(val overwriteFile: Boolean) : SaveDocumentDialogResult()
}
