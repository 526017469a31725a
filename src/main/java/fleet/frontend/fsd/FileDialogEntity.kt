/*
 * Defines the state of a file dialog and the entry points that show an open, select-folder or save
 * dialog. Each entry point calls shouldUseNativeFileDialog. When the system-dialog setting is on
 * and the workspace is local, it shows the window manager's native dialog and shows it again while
 * the caller's callback returns KEEP_OPEN. Otherwise showCustomFileDialog finds a shared
 * FsService, builds a history, creates a FileDialogEntity inside a change block and shows it as a
 * dialog. confirmIfValid turns that entity's state into a target FileAddress and hands it to the
 * caller, whose ConfirmDialogCommand decides whether the dialog stays open.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.singletonOrNull
import fleet.api.FileAddress
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.child
import fleet.common.FsService
import fleet.common.fs.findWorkspaceRootEntity
import fleet.common.settings.querySettingsKey
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.actions.kernel
import fleet.frontend.application
import fleet.frontend.currentWorkspaceIsLocal
import fleet.frontend.isOnLocalMachine
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.showDialog
import fleet.frontend.util.ValidationError
import fleet.kernel.change
import fleet.kernel.isShared
import kotlin.coroutines.coroutineContext
import noria.model.ActionContext
import noria.model.components.TextInputData
import noria.ui.components.createTextInputData
import noria.windowManagement.extensions.showOpenDialog
import noria.windowManagement.extensions.showSaveDialog
import noria.windowManagement.extensions.windowManager
import noria.windowManagement.extensions.windows

/**
 * Dialog state stored as database attributes; confirmIfValid reads the validation errors, target,
 * new-file fields and history to decide what gets confirmed.
 */
interface FileDialogEntity : DialogEntity {
  /**
   * While non-null, confirmIfValid refuses to confirm; it is set there when underSharedRootsOnly
   * rejects the target.
   */
  var targetDirectoryValidationError: ValidationError?
  var targetEntry: FSEntry?
  var onCancel: (() -> Unit)?
  var confirmName: String
  /**
   * When true, the confirmed address is the chosen directory's child named by newFileName, so
   * newFileName must then be non-null.
   */
  var newFile: Boolean
  var newFileName: TextInputData?
  var newFileValidationError: ValidationError?
  var renamedItem: WorkspaceTreeItem?
  var history: FileDialogHistory
  var settings: FileDialogSettingsEntity
  /**
   * When true, confirmIfValid only accepts targets that resolve to a workspace root entity.
   */
  var underSharedRootsOnly: Boolean
}

/** Sets up a file dialog entity as it is created. */
typealias FileDialogEntityInitializer = (FileDialogEntity) -> Unit

/** Sets up the file dialog settings entity as it is created. */
typealias FileDialogSettingsInit = (FileDialogSettingsEntity) -> Unit

/**
 * Created on first use, so a logger is only built if a warning path is reached.
 */
private val logger by lazy(::createFileDialogLogger)

/**
 * The cast throws if the history's current element is not an FSDirectory; a null current element
 * gives null.
 */
fun FileDialogEntity.currentDirectory(): FSDirectory? =
  history.history.current() as FSDirectory?

val FileDialogEntity.identity: Any
  get() {
    val currentDirectory = currentDirectory()
    // Falls back to the history's fsd entity id when there is no current directory, so the value
    // changes as the user navigates.
    return currentDirectory?.eid ?: history.fsd.eid
  }


/**
 * The native branch allows both files and folders; the custom branch drops the dialog argument the
 * entity passes to its callback.
 */
suspend fun showOpenDialog(
  windowEntity: WindowEntity,
  onConfirm: suspend (FileAddress) -> ConfirmDialogCommand,
) =
  if (shouldUseNativeFileDialog()) {
    showNativeOpenDialog(
      title = "Open File or Folder",
      windowEntity = windowEntity,
      onConfirm = onConfirm
    )
  }
  else {
    showCustomFileDialog(
      windowEntity = windowEntity,
      onConfirm = { _, fileAddress -> onConfirm(fileAddress) },
      init = openDialogInit
    )
  }

/**
 * Restricts the native dialog to folders, while the custom dialog gets the "Select" label and the
 * underSharedRootsOnly flag.
 */
suspend fun showSelectFolderDialog(
  windowEntity: WindowEntity,
  initialFileAddress: FileAddress? = null,
  underSharedRootsOnly: Boolean = false,
  onCancel: () -> Unit = {},
  onConfirm: suspend (FileAddress) -> ConfirmDialogCommand,
) =
  if (shouldUseNativeFileDialog()) {
    showNativeOpenDialog(
      title = "Select Folder",
      windowEntity = windowEntity,
      allowFolder = true,
      allowFile = false,
      confirmButtonLabel = "Select Folder",
      initialPath = initialFileAddress?.takeIf { it.isOnLocalMachine() }?.path?.toNio()?.toString(),
      onCancel = onCancel,
      onConfirm = onConfirm
    )
  }
  else {
    showCustomFileDialog(
      windowEntity = windowEntity,
      onConfirm = { _, fileAddress -> onConfirm(fileAddress) },
      onCancel = onCancel,
      initialFileAddress = initialFileAddress,
      init = {
        it.confirmName = "Select"
        it.underSharedRootsOnly = underSharedRootsOnly
      }
    )
  }

/**
 * The callback also receives a validator for the file name: validateNewFileName for the native
 * dialog, or validateNewFileNameFor bound to the dialog entity for the custom one.
 */
suspend fun showSaveFileDialog(
  windowEntity: WindowEntity,
  initialFileAddress: FileAddress? = null,
  defaultFileName: String,
  onCancel: () -> Unit = {},
  onConfirm: suspend (FileAddress, (suspend (ValidationError?) -> Unit)) -> ConfirmDialogCommand,
) =
  if (shouldUseNativeFileDialog()) {
    showNativeSaveDialog(
      title = "Save File",
      windowEntity = windowEntity,
      initialFilename = defaultFileName,
      initialPath = initialFileAddress?.takeIf { it.isOnLocalMachine() }?.path?.toNio()?.toString(),
      onCancel = onCancel,
      onConfirm = { fileAddress -> onConfirm(fileAddress, validateNewFileName) }
    )
  }
  else {
    showCustomFileDialog(
      windowEntity = windowEntity,
      onConfirm = { dialog, fileAddress -> onConfirm(fileAddress, validateNewFileNameFor(dialog)) },
      onCancel = onCancel,
      initialFileAddress = initialFileAddress,
      init = {
        it.newFileName = createTextInputData(defaultFileName)
        it.confirmName = "Save"
        it.newFile = true
        it.underSharedRootsOnly = false
      }
    )
  }

/**
 * Returns KEEP_OPEN unless the entity and its history still exist and neither validation error is
 * set; only then is the caller's onConfirm result returned.
 */
internal suspend fun FileDialogEntity.confirmIfValid(
  actionContext: ActionContext,
  onConfirm: suspend (FileDialogEntity, FileAddress) -> ConfirmDialogCommand,
): ConfirmDialogCommand {
  val dialog = this
  if (exists() && history.exists() && targetDirectoryValidationError == null && newFileValidationError == null) {
    if (isTargetOutOfRootsAndThisNotOk()) {
      // The error is written asynchronously and KEEP_OPEN is returned at once, so the message
      // appears after this call has returned.
      actionContext.kernel.changeAsync {
        dialog.targetDirectoryValidationError = ValidationError("The selected path is not part of the workspace")
      }
      return ConfirmDialogCommand.KEEP_OPEN
    }
    // An explicit targetEntry wins over the current directory, and the entry must still exist. For
    // example, with newFile set, current directory /home/u and name a.txt, the address becomes
    // /home/u/a.txt.
    val targetFileAddress = if (dialog.newFile) {
      (targetEntry ?: history.history.current() as FSEntry?)
        ?.takeIf { it.exists() }
        ?.fileAddress()
        ?.child(dialog.newFileName!!.content)
    }
    else {
      (targetEntry ?: history.history.current() as FSEntry?)
        ?.takeIf { it.exists() }
        ?.fileAddress()
    }
    // Null when there is neither a target nor a current entry, or when that entry no longer
    // exists.
    if (targetFileAddress == null) {
      return ConfirmDialogCommand.KEEP_OPEN
    }
    return onConfirm(this, targetFileAddress)
  }
  return ConfirmDialogCommand.KEEP_OPEN
}

private fun FileDialogEntity.isTargetOutOfRootsAndThisNotOk(): Boolean {
  if (!underSharedRootsOnly) {
    return false
  }
  // Uses the same target choice as confirmIfValid, so the check applies to the entry that would
  // actually be confirmed.
  val target = targetEntry ?: history.history.current() as FSEntry?
  val targetFileAddress = target?.fileAddress()
  return targetFileAddress == null || findWorkspaceRootEntity(targetFileAddress) == null
}

/**
 * Suspends on the window's native open dialog. The window must match windowEntity.id exactly once,
 * because single throws on zero or several matches. A null path means the user cancelled and runs
 * onCancel.
 */
private suspend fun showNativeOpenDialog(
  windowEntity: WindowEntity,
  allowFile: Boolean = true,
  allowFolder: Boolean = true,
  initialPath: String? = null,
  initialFilename: String? = null,
  fileFilter: ((String, String) -> Boolean)? = null,
  title: String? = null,
  confirmButtonLabel: String? = null,
  onCancel: () -> Unit = {},
  onConfirm: suspend (FileAddress) -> ConfirmDialogCommand,
) {
  val windowManager = coroutineContext.windowManager
  val window = windowManager.windows.single { it.windowId == windowEntity.id }
  val path = window.showOpenDialog(allowFile, allowFolder, initialPath, initialFilename, fileFilter, title, confirmButtonLabel)
  if (path != null) {
    // The returned path is tagged with this application's host id, which fits because native
    // dialogs are only used for local workspaces.
    val fa = FileAddress(application.hostId, ProtocolPath.of(path))
    val command = onConfirm(fa)
    when (command) {
      // the caller rejected the choice, ask again
      ConfirmDialogCommand.KEEP_OPEN -> {
        // Each rejection re-opens the dialog with the same arguments through recursion, adding one
        // more call frame per retry.
        showNativeOpenDialog(windowEntity, allowFile, allowFolder, initialPath, initialFilename, fileFilter, title, confirmButtonLabel, onCancel, onConfirm)
      }
      else -> return
    }
  }
  else onCancel()
}

/**
 * Works like showNativeOpenDialog but uses the native save dialog, which also takes an initial
 * file name.
 */
private suspend fun showNativeSaveDialog(
  windowEntity: WindowEntity,
  initialPath: String? = null,
  initialFilename: String? = null,
  fileFilter: ((String, String) -> Boolean)? = null,
  title: String? = null,
  confirmButtonLabel: String? = null,
  onCancel: () -> Unit = {},
  onConfirm: suspend (FileAddress) -> ConfirmDialogCommand,
) {
  val windowManager = coroutineContext.windowManager
  val window = windowManager.windows.single { it.windowId == windowEntity.id }
  val path = window.showSaveDialog(initialPath, initialFilename, fileFilter, title, confirmButtonLabel)
  if (path != null) {
    val fa = FileAddress(application.hostId, ProtocolPath.of(path))
    val command = onConfirm(fa)
    when (command) {
      // the caller rejected the choice, ask again
      ConfirmDialogCommand.KEEP_OPEN -> {
        showNativeSaveDialog(windowEntity, initialPath, initialFilename, fileFilter, title, confirmButtonLabel, onCancel, onConfirm)
      }
      else -> return
    }
  }
  else onCancel()
}

private suspend fun showCustomFileDialog(
  windowEntity: WindowEntity,
  initialFileAddress: FileAddress? = null,
  onCancel: () -> Unit = {},
  onConfirm: suspend (FileDialogEntity, FileAddress) -> ConfirmDialogCommand,
  init: (FileDialogEntity) -> Unit = {},
): Unit {
  // With no shared FsService the dialog is not shown at all; only a warning is logged.
  val fsService = getFsService()
  if (fsService == null) {
    if (logger.isWarnEnabled) {
      logger.warn("Can't open a file dialog, no FsService found, please check your workspace setup")
    }
    return
  }
  else {
    val fsDirectoryHome = fsService.userHome
    // Schedules a fetch of every filesystem root before the dialog appears; the cast throws if a
    // root is not an FSDirectory.
    fsService.fsRoots().forEach {
      scheduleFetching(it as FSDirectory, false)
    }
    val initialFsEntry =
      initialFileAddress?.let { reifyFsEntry(it, false) }
    // An initial address that resolves to a file rather than a directory is passed on as null.
    val initialDirEntry: FSDirectory? = initialFsEntry as? FSDirectory
    // The history is committed in its own change, so it exists before the dialog entity that
    // references it is created.
    val history = change { createFileDialogHistory(fsService, initialDirEntry, fsDirectoryHome) }
    change {
      val fileDialogSettings =
        singletonOrNull(FileDialogSettingsEntity::class) ?: new(FileDialogSettingsEntity::class, fileDialogSettingsInit)
      showDialog(windowEntity, new(FileDialogEntity::class, fileDialogEntityInit(history, onCancel, fileDialogSettings, init, onConfirm)))
    }
  }
}

private fun shouldUseNativeFileDialog(): Boolean {
  // Both conditions are required, so remote workspaces always get the custom dialog.
  return querySettingsKey(FleetFrontendSettingsKeys.useSystemFileDialog) && currentWorkspaceIsLocal()
}

private fun getFsService(): FsService? {
  // Picks the first FsService whose OS is not Imaginary and whose serving host is shared; returns
  // null if none matches.
  return byEntityType(FsService::class).find {
    it.os != Os.Imaginary && it.servingHost.isShared
  }
}
