/*
 * Saves editor documents to disk, either in place or at a path the user picks in a save dialog.
 * saveDocument writes a file-backed document through its DocumentApi. For a scratch document
 * without a file, it opens the dialog instead. saveAsDocument always opens the dialog and either
 * writes the document's text or copies its current file to the new path. Each dialog callback
 * loops on attempts, and handleSaveDialogResult turns each attempt's IOError into success, a shown
 * error, or a replace prompt that can trigger a retry in overwrite mode. Existing save hooks run
 * in priority order before any write.
 */
package fleet.frontend.editor.actions

import andel.diff.LineEnding
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.DetectedCharset
import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.fileHash
import fleet.api.getBom
import fleet.api.toJavaCharsetOrDefault
import fleet.api.workspace.DocumentLocation
import fleet.api.workspace.document.DocumentApi
import fleet.common.document.DocumentCodeProfileEntity
import fleet.common.document.DocumentEntity
import fleet.common.document.DocumentFileEntity
import fleet.common.document.OTStorage
import fleet.common.document.documentCodeProfile
import fleet.common.document.documentFileEntity
import fleet.common.document.documentFileId
import fleet.common.document.isScratch
import fleet.common.document.maybeShared
import fleet.common.document.scratch
import fleet.common.document.title
import fleet.common.fs.command
import fleet.common.fs.fsService
import fleet.common.undo.UndoService
import fleet.frontend.editor.fileError
import fleet.frontend.fsd.findDocumentApi
import fleet.frontend.fsd.showSaveFileDialog
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.showModalDialog
import fleet.frontend.user.currentUser
import fleet.frontend.util.ValidationError
import fleet.kernel.change
import fleet.kernel.withEntities
import kotlinx.coroutines.CompletableDeferred
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogActionType

/**
 * True when the document is a scratch or already has a file entity.
 */
val DocumentEntity.isSavable
  get() = isScratch || documentFileEntity != null

/**
 * Suspends until the dialog finishes. It returns the chosen address once a save succeeds, or null
 * if the dialog is cancelled, since only the dialog callbacks complete the deferred.
 */
suspend fun saveAsDocument(document: DocumentEntity): FileAddress? {
  val createdFile = CompletableDeferred<FileAddress?>()
  withEntities(document) {
    val modalWindow = lastFocusedWindow()
    showSaveFileDialog(modalWindow, defaultFileName = document.title ?: "Untitled", onCancel = { createdFile.complete(null) }) { fileAddress, displayError ->
      var result: SaveDocumentDialogResult = SaveDocumentDialogResult.Retry(overwriteFile = false)
      // The first attempt uses Retry(false), so OpenMode.New. A confirmed replace prompt returns
      // Retry(true), which reruns the attempt with OpenMode.Create. Wait and Error end the loop.
      while (true) {
        if (result !is SaveDocumentDialogResult.Retry) {
          break
        }
        val replaceExisting = document.documentFileEntity
        val openMode = if (result.overwriteFile) OpenMode.Create else OpenMode.New
        // Scratch documents and documents without a file entity are written from their text. A
        // file-backed document is instead copied from its current file to the chosen path.
        val ioError = if (replaceExisting == null || document.isScratch) {
          saveScratchDocument(document, fileAddress, openMode)
        }
        else {
          val replaceExistingFileAddress = replaceExisting.fileAddress
          // Hooks see the source file entity before the copy, in ascending priority. exists()
          // skips hooks whose entity has since been removed.
          for (it in byEntityType(SaveHooksEntity::class).sortedBy(SaveHooksEntity::priority)) {
            if (it.exists()) {
              it.onSave(replaceExisting)
            }
          }
          // The copy runs through command with the undo service and current user, and the lambda's
          // value becomes the attempt's IOError.
          command(UndoService.service(), currentUser(), "Save File As...") {
            val destinationFsModel = fsModel(fileAddress)
            val sourceFs = fsService(replaceExistingFileAddress)
            // A missing destination model or source service yields IOError.Other, which
            // handleSaveDialogResult shows as an ordinary error.
            if (destinationFsModel == null || sourceFs == null) {
              IOError.Other("Unreachable file system")
            }
            else if (replaceExistingFileAddress.hostId == fileAddress.hostId) {
              destinationFsModel.copyFile(replaceExistingFileAddress.path, fileAddress.path, openMode)
            }
            else {
              destinationFsModel.copyFromOther(sourceFs, replaceExistingFileAddress.path, fileAddress.path, openMode)
            }
          }
        }
        result = handleSaveDialogResult(
          error = ioError,
          fileAddress = fileAddress,
          displayError = displayError
        )
      }
      // Only Success completes the deferred and closes the dialog. Wait (replace declined) and
      // Error keep it open so another name can be chosen.
      if (result == SaveDocumentDialogResult.Success) {
        createdFile.complete(fileAddress)
        ConfirmDialogCommand.CLOSE
      }
      else {
        ConfirmDialogCommand.KEEP_OPEN
      }
    }
  }
  return createdFile.await()
}

/**
 * Returns true after saving a file-backed document in place. For a scratch without a file, it
 * returns the dialog outcome: true on a successful save, false on cancel.
 */
suspend fun saveDocument(document: DocumentEntity): Boolean {
  return withEntities(document) {
    val replaceExisting = document.documentFileEntity
    if (replaceExisting != null && !document.isScratch) {
      for (it in byEntityType(SaveHooksEntity::class).sortedBy(SaveHooksEntity::priority)) {
        if (it.exists()) {
          it.onSave(replaceExisting)
        }
      }
      val documentApi = replaceExisting.fileAddress.findDocumentApi()
      // OpenMode.Create lets the save overwrite the file already at that address.
      documentApi.save(replaceExisting.documentFileId(), OpenMode.Create, true)
      true
    }
    else if (replaceExisting == null && document.isScratch) {
      val res = CompletableDeferred<Boolean>()
      val modalWindow = lastFocusedWindow()
      showSaveFileDialog(modalWindow, defaultFileName = document.title ?: "Untitled", onCancel = { res.complete(false) }) { fileAddress, displayError ->
        var result: SaveDocumentDialogResult = SaveDocumentDialogResult.Retry(overwriteFile = false)
        while (true) {
          if (result !is SaveDocumentDialogResult.Retry) {
            break
          }
          val openMode = if (result.overwriteFile) OpenMode.Create else OpenMode.New
          result =
            handleSaveDialogResult(
              error = saveScratchDocument(document = document, fileAddress = fileAddress, mode = openMode),
              fileAddress = fileAddress,
              displayError = displayError
            )
        }
        if (result == SaveDocumentDialogResult.Success) {
          res.complete(true)
          ConfirmDialogCommand.CLOSE
        }
        else {
          ConfirmDialogCommand.KEEP_OPEN
        }
      }
      res.await()
    }
    else {
      // Reached when a scratch already has a file entity, or a non-scratch document has none.
      throw IllegalArgumentException("Impossible document at ${replaceExisting?.fileAddress}, isScratch=${document.isScratch}")
    }
  }
}

/**
 * Maps one attempt's IOError to the next dialog step. For example, a first attempt in OpenMode.New
 * that hits an existing file gives FileAlreadyExists; if the user clicks Replace, this returns
 * Retry(true) and the caller retries with OpenMode.Create. A null error means Success, and any
 * other error is displayed and returned as Error.
 */
private suspend fun handleSaveDialogResult(
  error: IOError?,
  fileAddress: FileAddress,
  displayError: suspend (m: ValidationError) -> Unit,
): SaveDocumentDialogResult {
  // FileHashMismatch is handled the same way as an existing file: it prompts for replacement
  // instead of showing an error.
  return if (!(error == null || error is IOError.FileAlreadyExists || error is IOError.FileHashMismatch)) {
    val validationError = error.fileError()
    displayError(validationError)
    SaveDocumentDialogResult.Error(validationError)
  }
  else if (error is IOError.FileAlreadyExists || error is IOError.FileHashMismatch) {
    val message = "File `${fileAddress.path.joinToString()}` already exists. Do you want to replace it?"
    val modalWindow = lastFocusedWindow()
    val r = showModalDialog("Replace Existing File", message, modalWindow, arrayOf(ModalDialogAction.Cancel("Cancel"), ModalDialogAction.Confirm("Replace")))
    if (r.type == ModalDialogActionType.Confirm) {
      SaveDocumentDialogResult.Retry(true)
    }
    else {
      SaveDocumentDialogResult.Wait
    }
  }
  else {
    SaveDocumentDialogResult.Success
  }
}

/**
 * Writes the document's text to fileAddress and returns the resulting IOError, or null. The entity
 * bookkeeping happens in one change before the write, and the cleanup happens in a second change
 * after the write.
 */
private suspend fun saveScratchDocument(
  document: DocumentEntity,
  fileAddress: FileAddress,
  mode: OpenMode,
): IOError? {
  // Read before saving, because on success this scratch entity is the one deleted.
  val scratch = document.scratch
  val charset = DetectedCharset.DEFAULT.toJavaCharsetOrDefault()
  val (documentFile, fileAlreadyExists) = change {
    val fileWithSamePath = lookupOne(DocumentFileEntity::fileAddress, fileAddress)
    // Another document already owns a file entity at this exact address.
    if (fileWithSamePath != null && fileWithSamePath.document != document) {
      when (mode) {
        OpenMode.New -> {
          //we encountered an existing file that does not belong to us
          fileWithSamePath to IOError.FileAlreadyExists("File $fileAddress already exists")
        }
        else -> {
          //the existing file points to another document, switch it over to us
          val staleDocument = fileWithSamePath.document
          // In overwrite mode, the entity is handed to this document and its error is cleared, and
          // the document it pointed to is deleted.
          maybeShared(staleDocument) {
            fileWithSamePath.document = document
            fileWithSamePath.operationError = null
            delete(staleDocument)
          }
          fileWithSamePath to null
        }
      }
    }
    else {
      //we can happily save to the path
      maybeShared(document) {
        // Hash of the current text encoded in the default charset. It is stored as hashToOverwrite
        // on both new and reused file entities.
        val bytes = document.text.charSequence().toString().toByteArray(charset)
        val hashToOverwrite = fileHash(bytes)
        // reuse the document's file entity if it already has one
        val documentFile = document.documentFileEntity ?: new(DocumentFileEntity::class) {
          this.document = document
          this.fileAddress = fileAddress
          this.fileBom = charset.getBom()
          this.operationsSinceLastSave = OTStorage.empty
          this.originalLineSeparator = LineEnding.OS
          this.readCharset = DetectedCharset.DEFAULT
          this.lastReadCharset = DetectedCharset.DEFAULT
          this.writeCharset = DetectedCharset.DEFAULT
          this.hashToOverwrite = hashToOverwrite
        }
        val documentCodeProfile = document.documentCodeProfile ?: new(DocumentCodeProfileEntity::class) {
          this.document = document
          this.location = DocumentLocation(fileAddress)
        }
        // Set even when the profile already existed, so that a reused profile points at the new
        // address.
        documentCodeProfile.location = DocumentLocation(fileAddress)
        documentFile.hashToOverwrite = hashToOverwrite
        documentFile.operationError = null
        documentFile to null
      }
    }
  }
  // Returns before hooks or writing, so nothing is written when New mode meets another document's
  // file.
  if (fileAlreadyExists != null) {
    return fileAlreadyExists
  }
  for (it in byEntityType(SaveHooksEntity::class).sortedBy(SaveHooksEntity::priority)) {
    if (it.exists()) {
      it.onSave(documentFile)
    }
  }
  val sharedApi: DocumentApi = fileAddress.findDocumentApi()
  sharedApi.save(documentFile.documentFileId(), mode, true)
  // The outcome is read from the entity's operationError after save returns, not from the call
  // itself.
  val error = documentFile.operationError?.ioError
  change {
    // On success only the scratch entity is deleted. On failure the file entity is deleted
    // instead, including one taken over from another document.
    if (error == null) {
      shared {
        scratch?.let { delete(it) }
      }
    }
    else {
      maybeShared(document) {
        delete(documentFile)
      }
    }
  }
  return error
}

/**
 * Wait keeps the dialog open without an error, Retry carries whether the next attempt may
 * overwrite, and Error carries the message already displayed.
 */
private sealed interface SaveDocumentDialogResult {
  object Wait : SaveDocumentDialogResult
  data class Retry(val overwriteFile: Boolean) : SaveDocumentDialogResult
  object Success : SaveDocumentDialogResult
  data class Error(val error: ValidationError) : SaveDocumentDialogResult
}
