/*
 * Creates and validates new-file tabs. createNewFileTabEntity builds an empty shared document and
 * an editor on it, wraps the editor layout in a tab, links the layout back to the tab and opens it
 * focused in the given window. The document is deleted once the tab is disposed. validateNewFile
 * checks a name before createNewFile creates the file as an undoable command, and fileError turns
 * filesystem errors into user-facing messages.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.FileAddress
import fleet.api.resolveChild
import fleet.common.document.DocumentEntity
import fleet.frontend.layout.WrapperTabEntity
import andel.editor.CaretPosition
import andel.text.Text
import fleet.api.IOError
import fleet.api.ProtocolPath
import fleet.api.parent
import fleet.api.workspace.document.UndoApi
import fleet.common.document.maybeShared
import fleet.common.fs.command
import fleet.common.undo.UndoService
import fleet.frontend.fsd.FSEntry
import fleet.frontend.fsd.entryByFileAddress
import fleet.frontend.fsd.fileIcon
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.WindowEntity
import fleet.frontend.navigation.createDocument
import fleet.frontend.navigation.openTab
import fleet.frontend.user.currentUser
import fleet.frontend.util.ValidationError
import fleet.kernel.ChangeScope
import fleet.kernel.onDispose

interface NewFileTabEntity : WrapperTabEntity {
  @CascadeDeleteBy
  var document: DocumentEntity
  var directory: FileAddress
  var fileName: String
  /**
   * Derived from directory and fileName on each read, so it follows edits to either and may be
   * null.
   */
  val fileAddress: FileAddress? get() = resolveChild(directory, fileName)
}

internal fun ChangeScope.createNewFileTabEntity(
  window: WindowEntity,
  directory: FileAddress,
) {
  val document = shared { createDocument(Text.makeText(""), false) }
  val editor = createEditor(
    document = document,
    caretPositions = listOf(CaretPosition(0)),
  )

  val newTabEntity =
    new(NewFileTabEntity::class) {
      this.document = document
      this.fileName = ""
      this.icon = fileIcon(null)
      this.closingPolicy = closeableClosingPolicy()
      this.directory = directory
      this.displayName = ""
      // Assumes createEditor has set a layout; the assertion throws otherwise.
      this.child = editor.layout!!
      this.headerFocused = true
      this.focusableContent = true
    }

  // Disposal schedules a separate asynchronous change that deletes the tab's document.
  newTabEntity.onDispose(kernel) {
    kernel.changeAsync {
      maybeShared(document) {
        delete(document)
      }
    }
  }

  // Runs after the tab exists, because the layout's parent must point at it.
  editor.layout!!.parent = newTabEntity

  openTab(newTabEntity, ShowOpts(focus = true, window = window))
}

internal suspend fun createNewFile(fileAddress: FileAddress): ValidationError? {
  val undoApi = UndoService.service()
  val user = currentUser()
  // Runs as an undoable "Create File" command for the current user. It returns null on success, or
  // the creation error converted by fileError.
  return (undoApi as UndoApi).command(user, "Create File") {
    val fsModel = fsModel(fileAddress)!!
    fsModel.createNewFile(fileAddress.path)?.fileError()
  }
}

internal fun validateNewFile(fileAddress: FileAddress, fileName: String, allowExisting: ((FSEntry) -> Boolean)? = null): ValidationError? {
  // Checks run in order: empty name, bad last path component, no parent directory, then an
  // existing entry. For example, "src/.." fails as an invalid name.
  val lastComponent = ProtocolPath.toComponents(fileName).lastOrNull()
  return if (fileName.isEmpty()) {
    ValidationError("Specify file name")
  }
  else {
    if (lastComponent.isNullOrEmpty() || lastComponent == "." || lastComponent == "..") {
      ValidationError("Invalid file name")
    }
    else {
      when {
        fileAddress.parent() == null -> {
          ValidationError("Cannot create file outside root")
        }

        // Fails only when a predicate is given, an entry exists, and the predicate rejects it. A
        // missing entry passes.
        allowExisting != null && entryByFileAddress(fileAddress)?.let { allowExisting(it) } == false -> {
          // The empty message is unused, since fileError gives this case fixed text.
          IOError.FileAlreadyExists("").fileError()
        }

        else -> null
      }
    }
  }
}

/**
 * Only two cases get fixed wording; every other case passes its own message through.
 */
internal fun IOError.fileError(): ValidationError =
  ValidationError(when (this) {
                    is IOError.FileAlreadyExists -> "File name already exists.\nChoose a different name."
                    is IOError.PermissionDenied -> "Cannot create file.\nPermission denied."
                    is IOError.FileHashMismatch -> message
                    is IOError.DirectoryNotEmpty -> message
                    is IOError.FileNotFound -> message
                    is IOError.NotDirectory -> message
                    is IOError.Other -> message
                  })
