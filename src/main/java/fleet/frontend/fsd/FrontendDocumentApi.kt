/*
 * Implements DocumentApi on the frontend by delegating to DocumentApiImpl. openFile first returns
 * the id of an already opened shared file entity when that entity holds the requested kind of
 * content. After a fresh open that yields a text document, openFile also starts the document
 * workers in a saga on the current kernel. Save and move pass straight through.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.lookupOne

import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.RpcResult
import fleet.api.toRpcResult
import fleet.api.document.DocumentFileId
import fleet.api.workspace.document.DocumentApi
import fleet.common.document.DocumentApiImpl
import fleet.common.document.SharedOpenedFileEntity
import fleet.common.document.documentFileEntity
import fleet.common.document.runDocumentWorkers
import fleet.kernel.kernel
import fleet.kernel.saga
import fleet.util.UID

internal class FrontendDocumentApi : DocumentApi {
  override suspend fun openFile(fileAddress: FileAddress, asBinaryFile: Boolean): RpcResult<UID, IOError> {
    // Reuse an already opened file if it has the requested kind of content
    val entity = lookupOne(SharedOpenedFileEntity::fileAddress, fileAddress)
    if (entity != null) {
      if (asBinaryFile && entity.binaryFileEntity != null) {
        return entity.uid.toRpcResult()
      }
      if (!asBinaryFile && entity.documentEntity != null) {
        return entity.uid.toRpcResult()
      }
    }
    // A file that is open only as text but requested as binary, or the reverse, also reaches this
    // shared open path.
    val result = DocumentApiImpl.openFile(fileAddress, asBinaryFile)

    // A failed result is returned unchanged, with no worker started.
    val openedFileId = result.getOrNull() ?: return result

    val openedEntity = lookupOne(SharedOpenedFileEntity::uid, openedFileId)
    // Binary opens have no document entity, so they return here without starting workers.
    val documentFile = openedEntity?.documentEntity?.documentFileEntity ?: return result

    val kernel = kernel()
    // The workers are launched through saga on the current kernel, with documentFile passed
    // alongside it.
    saga(kernel, documentFile) {
      runDocumentWorkers(documentFile)
    }
    return result
  }

  override suspend fun save(documentId: DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean) = DocumentApiImpl.save(documentId, mode, ignoreConflicts)

  override suspend fun move(documentId: DocumentFileId, newAddress: FileAddress, force: Boolean) = DocumentApiImpl.move(documentId, newAddress, force)
}
