/*
 * Resolves file descriptors to document entities, builds navigation parameters that describe where
 * an editor currently is, and creates new document entities inside a change scope. A Document
 * descriptor is looked up by uid, while an Address descriptor is opened through the document API
 * found for that address. Both creation helpers start a document with an empty edit log, empty
 * anchor storage and timestamp zero. They attach a code profile entity only when there is profile
 * data to store.
 */
package fleet.frontend.navigation

import andel.AnchorStorage
import andel.EditLog
import andel.text.Text
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.LocationInFile
import fleet.api.workspace.DocumentLocation
import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.common.document.DocumentCodeProfileEntity
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LanguageSource
import fleet.common.document.openTextDocument
import fleet.common.util.getFileOrDirectory
import fleet.frontend.actions.toLocation
import fleet.frontend.editor.multiCaret
import fleet.frontend.fsd.findDocumentApi
import fleet.kernel.ChangeScope
import fleet.kernel.SharedChangeScope

/**
 * A Document descriptor is only looked up and never opened, and an Address descriptor always goes
 * through opening; either branch may give null.
 */
internal suspend fun lookupOrOpenTextDocument(fileDescriptor: FileDescriptor): DocumentEntity? =
  when (fileDescriptor) {
    is FileDescriptor.Document -> lookupOne(DocumentEntity::uid, fileDescriptor.documentId)
    is FileDescriptor.Address -> openTextDocument(fileDescriptor.fileAddress)
  }

internal suspend fun openTextDocument(fileAddress: FileAddress): DocumentEntity? =
  openTextDocument(findDocumentApi(fileAddress), fileAddress)

internal fun navigationParameters(editor: EditorEntity): NavigationParameters {
  val location = editor.toLocation()
  // Caret positions and enforceOpenInEditor are always set. The file address and file descriptor
  // are set only when the location yields them, so readers must treat those keys as optional.
  return NavigationParameters {
    set(NavigationParameters.caretPositions, editor.multiCaret.carets.map { it.position })
    set(NavigationParameters.enforceOpenInEditor, true)
    val fileAddress = location.getFileOrDirectory()
    if (fileAddress != null) {
      set(NavigationParameters.fileAddress, fileAddress)
    }
    if (location is LocationInFile) {
      val file = location.file
      if (file != null) {
        set(NavigationParameters.fileDescriptor, file)
      }
    }
  }
}

internal fun ChangeScope.createLocalDocument(
  text: Text,
  languageId: LanguageId? = null,
  mediaType: MediaType? = null,
  location: DocumentLocation? = null,
): DocumentEntity =
  new(DocumentEntity::class) {
    this.text = text
    editLog = EditLog.empty()
    // Local documents are always read-only, whereas createDocument lets the caller choose.
    writable = false
    sharedAnchorStorage = AnchorStorage.empty()
    timestamp = 0L
  }.also { documentEntity ->
    if (location != null || mediaType != null || languageId != null) {
      new(DocumentCodeProfileEntity::class) {
        document = documentEntity
        this.location = location
        this.mediaType = mediaType
        this.languageId = languageId
        // The language source is marked user-defined only when both media type and language are
        // given; with just one of them it is left unset.
        if (mediaType != null && languageId != null) {
          languageSource = LanguageSource.UserDefined
        }
      }
    }
  }


internal fun SharedChangeScope.createDocument(initialText: Text, writable: Boolean, location: DocumentLocation? = null): DocumentEntity {
  return new(DocumentEntity::class) {
    text = initialText
    this.writable = writable
    editLog = EditLog.empty()
    sharedAnchorStorage = AnchorStorage.empty()
    timestamp = 0L
  }.also { documentEntity ->
    if (location != null) {
      new(DocumentCodeProfileEntity::class) {
        document = documentEntity
        this.location = location
      }
    }
  }
}
