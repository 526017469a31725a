/*
 * Models the steps of a paste as a closed set of operations, each exposing one path: the directory
 * to create, the copy's target rather than its source, or the directory to delete.
 */
package fleet.frontend.clipboard

import fleet.api.FileAddress
import fleet.api.ProtocolPath

private sealed class PasteOperation {
  abstract val pathRepresentation: ProtocolPath

  data class CreateDir(val fileAddress: FileAddress) : PasteOperation() {
    override val pathRepresentation: ProtocolPath = fileAddress.path
  }

  data class CopyFile(val sourceFile: FileAddress, val targetFile: FileAddress) : PasteOperation() {
    override val pathRepresentation: ProtocolPath = targetFile.path
  }

  data class DeleteDir(val sourceToDelete: FileAddress) : PasteOperation() {
    override val pathRepresentation: ProtocolPath = sourceToDelete.path
  }
}
