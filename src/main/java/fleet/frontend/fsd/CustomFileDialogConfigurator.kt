/*
 * Builds an initializer that clears a file dialog's new-file and validation state, wires in
 * history, settings, cancel and confirm handling, and makes it modal. The caller's initializer
 * runs last.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import java.util.EnumSet

/**
 * The caller's initialize runs after every default is assigned, so it can override any of them,
 * such as modal or closeOn.
 */
internal fun fileDialogEntityInit(
  history: FileDialogHistory,
  onCancel: () -> Unit,
  settings: FileDialogSettingsEntity,
  initialize: FileDialogEntityInitializer,
  onConfirm: suspend (FileDialogEntity, FileAddress) -> ConfirmDialogCommand,
): FileDialogEntityInitializer = { fileDialog ->
  fileDialog.newFile = false
  fileDialog.targetEntry = null
  fileDialog.newFileValidationError = null
  fileDialog.targetDirectoryValidationError = null
  fileDialog.history = history
  fileDialog.defaultAction = { actionContext -> fileDialog.confirmIfValid(actionContext, onConfirm) }
  fileDialog.onCancel = onCancel
  fileDialog.modal = true
  fileDialog.settings = settings
  fileDialog.closeOn = EnumSet.of(CloseOn.CANCEL)
  initialize(fileDialog)
}
