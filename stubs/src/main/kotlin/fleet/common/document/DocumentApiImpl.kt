// Stand-in for the document service of fleet.common.document: opening a file gives a document whose text is the
// file's; saving writes the text back; both through the file-system API of the file's host.
package fleet.common.document

import andel.AnchorStorage
import andel.EditLog
import andel.diff.LineEnding
import andel.text.Text
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.*
import fleet.api.document.DocumentFileId
import fleet.api.workspace.DocumentLocation
import fleet.api.workspace.document.DocumentApi
import fleet.common.fs.BinaryFileEntity
import fleet.common.fs.fsService
import fleet.common.fs.watchService
import fleet.common.language.detectMediaType
import fleet.common.language.getDefinitions
import fleet.kernel.change
import fleet.util.UID
import kotlinx.coroutines.flow.filter

object DocumentApiImpl {
  private fun lineEnding(s: String) = when {
    s.contains("\r\n") -> LineEnding.CRLF
    s.contains('\r') -> LineEnding.CR
    else -> LineEnding.LF
  }

  suspend fun openFile(fileAddress: FileAddress, asBinaryFile: Boolean): RpcResult<UID, IOError> {
    val fs = fsService(fileAddress) ?: return IOError.Other("No file system serves ${fileAddress.hostId}").toRpcError()
    val bytes = when (val r = fs.readFile(fileAddress.path)) { is RpcResult.Err -> return r; is RpcResult.Ok -> r.value }
    val charset = fs.detectCharset(fileAddress.path).getOrNull() ?: DetectedCharset.DEFAULT
    val (content, bom) = decode(bytes, charset)
    val separator = lineEnding(content)
    // content that is not text gets no document: the caller opens it as bytes
    val binary = isBinary(bytes, charset)
    return change {
      shared {
        val opened = lookupOne(SharedOpenedFileEntity::fileAddress, fileAddress) ?: new(SharedOpenedFileEntity::class) {
          uid = UID.random()
          this.fileAddress = fileAddress
        }
        opened.size = FileSize(bytes.size.toLong())
        if (asBinaryFile) {
          opened.binaryFileEntity = opened.binaryFileEntity ?: new(BinaryFileEntity::class) { this.fileAddress = fileAddress }
        }
        else if (opened.documentEntity == null && !binary) {
          val document = newDocument(Text.makeText(content.replace("\r\n", "\n").replace('\r', '\n')), true)
          new(DocumentFileEntity::class) {
            this.document = document
            this.fileAddress = fileAddress
            fileBom = bom
            operationsSinceLastSave = OTStorage.empty
            originalLineSeparator = separator
            readCharset = charset
            lastReadCharset = charset
            writeCharset = charset
            hashToOverwrite = fileHash(bytes)
            operationError = null
          }
          val mediaType = detectMediaType(fileAddress.name).firstOrNull()
          new(DocumentCodeProfileEntity::class) {
            this.document = document
            location = DocumentLocation(fileAddress)
            this.mediaType = mediaType
            languageId = mediaType?.let { getDefinitions(it.syntaxMediaType).firstNotNullOfOrNull { d -> d.languageId } }
            languageSource = LanguageSource.Detected
          }
          opened.documentEntity = document
        }
        opened.uid
      }
    }.toRpcResult()
  }

  private fun byId(id: DocumentFileId): DocumentFileEntity? = byEntityType(DocumentFileEntity::class).firstOrNull { it.documentFileId() == id }

  /** Writes the document's text to its file (unless the file changed on disk, when [ignoreConflicts] is false). */
  suspend fun save(documentId: DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean): RpcResult<Unit, IOError> {
    val file = byId(documentId) ?: return IOError.FileNotFound("No document file $documentId").toRpcError()
    val address = file.fileAddress
    val fs = fsService(address) ?: return IOError.Other("No file system serves ${address.hostId}").toRpcError()
    val text = file.document.text.charSequence().toString().let { t ->
      if (file.originalLineSeparator == LineEnding.LF) t else t.replace("\n", file.originalLineSeparator.separator)
    }
    val bytes = file.fileBom + text.toByteArray(file.writeCharset.toJavaCharsetOrDefault())
    val result = fs.writeFile(address.path, bytes, if (ignoreConflicts) null else file.hashToOverwrite, mode)
    change {
      shared {
        when (result) {
          is RpcResult.Ok -> {
            file.hashToOverwrite = result.value
            file.operationsSinceLastSave = OTStorage.empty
            file.operationError = null
          }
          is RpcResult.Err -> file.operationError = OperationError(result.error)
        }
      }
    }
    return when (result) { is RpcResult.Ok -> Unit.toRpcResult(); is RpcResult.Err -> result }
  }

  /** Moves the document's file to [newAddress]; the document follows. */
  suspend fun move(documentId: DocumentFileId, newAddress: FileAddress, force: Boolean): RpcResult<Unit, IOError> {
    val file = byId(documentId) ?: return IOError.FileNotFound("No document file $documentId").toRpcError()
    val fs = fsService(newAddress) ?: return IOError.Other("No file system serves ${newAddress.hostId}").toRpcError()
    val old = file.fileAddress
    if (old.hostId != newAddress.hostId) return IOError.Other("Cannot move $old to another host").toRpcError()
    val r = fs.moveFile(old.path, newAddress.path, if (force) OpenMode.Create else OpenMode.New)
    if (r is RpcResult.Ok) change {
      shared {
        file.fileAddress = newAddress
        file.document.documentCodeProfile?.location = DocumentLocation(newAddress)
        lookupOne(SharedOpenedFileEntity::fileAddress, old)?.fileAddress = newAddress
      }
    }
    return r
  }
}

suspend fun openSharedFileEntity(api: DocumentApi, fileAddress: FileAddress, isBinay: Boolean = false): SharedOpenedFileEntity? =
  api.openFile(fileAddress, isBinay).getOrNull()?.let { uid -> lookupOne(SharedOpenedFileEntity::uid, uid) }

suspend fun openTextDocument(api: DocumentApi, fileAddress: FileAddress): DocumentEntity? =
  openSharedFileEntity(api, fileAddress, false)?.documentEntity

/** Keeps a document in step with its file: when the file changes on disk and the document has no unsaved edits, its text is reread. */
suspend fun runDocumentWorkers(documentFile: DocumentFileEntity) {
  val address = documentFile.fileAddress
  val fs = fsService(address) ?: return
  val events = watchService(address)?.watch(address.path, Int.MAX_VALUE) ?: return
  try {
    for (event in events) {
      if (event !is FsEvent.Changed || event.path != address.path) continue
      val bytes = fs.readFile(address.path).getOrNull() ?: continue
      val hash = fileHash(bytes)
      change {
        shared {
          val doc = documentFile.document
          if (documentFile.operationsSinceLastSave.ops.isEmpty() && documentFile.hashToOverwrite?.bytes?.contentEquals(hash.bytes) != true) {
            val (content, _) = decode(bytes, documentFile.readCharset)
            val newText = content.replace("\r\n", "\n").replace('\r', '\n')
            val old = doc.text.charSequence().toString()
            if (newText != old) {
              val op = andel.operation.Operation.replaceAt(0, old, newText)
              DbMutableDocument(doc, this).edit(op)
              documentFile.operationsSinceLastSave = OTStorage.empty
            }
            documentFile.hashToOverwrite = hash
          }
        }
      }
    }
  } finally {
    events.cancel()
  }
}

/** Bytes with NULs, or that [charset] can't decode, are not text (unless a byte-order mark says they are). */
private fun isBinary(bytes: ByteArray, charset: DetectedCharset): Boolean =
  !charset.bom && (bytes.any { it == 0.toByte() } ||
                   runCatching { charset.toJavaCharsetOrDefault().newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)) }.isFailure)

private fun decode(bytes: ByteArray, charset: DetectedCharset): Pair<String, ByteArray> {
  val bomSize = if (charset == DetectedCharset.UTF8_BOM) 3 else if (charset.bom) 2 else 0
  return String(bytes, bomSize.coerceAtMost(bytes.size), bytes.size - bomSize.coerceAtMost(bytes.size), charset.toJavaCharsetOrDefault()) to bytes.copyOf(bomSize.coerceAtMost(bytes.size))
}
