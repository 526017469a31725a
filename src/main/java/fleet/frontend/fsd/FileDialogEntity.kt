package fleet.frontend.fsd

import fleet.frontend.layout.DialogEntity
import fleet.frontend.util.ValidationError
import noria.model.components.TextInputData

/**
 * Non-null properties here must be set when the entity is created, because the generated getters
 * cast without a null fallback.
 */
interface FileDialogEntity : DialogEntity {
  var targetDirectoryValidationError: ValidationError?
  var targetEntry: FSEntry?
  var onCancel: (() -> Unit)?
  var confirmName: String
  var newFile: Boolean
  var newFileName: TextInputData?
  var newFileValidationError: ValidationError?
  var renamedItem: WorkspaceTreeItem?
  var history: FileDialogHistory
  var settings: FileDialogSettingsEntity
  var underSharedRootsOnly: Boolean
}
