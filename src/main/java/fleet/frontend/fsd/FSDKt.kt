package fleet.frontend.fsd

import fleet.api.child
import fleet.api.fileAttributesOrNull
import fleet.common.fs.fsService
import fleet.kernel.change
import fleet.rpc.client.durable
import kotlinx.coroutines.channels.consume

/**
 * Call at most once per directory queue, because consume leaves the channel cancelled when it
 * returns.
 */
suspend fun watchFsDirectory(directory: FSDirectory) {
  // The queue is cancelled once the durable handler finishes or fails.
  directory.updateRequestQueue.consume {
      durable {
        updateRequestHandler(directory)
      }
  }
}

/**
 * Serves the directory's requests one at a time: each asks for a child by name, which is looked up
 * on the file system and created in the tree, or completed with null when it does not exist.
 */
private suspend fun updateRequestHandler(directory: FSDirectory) {
  val fsService = directory.fileAddress().fsService() ?: error("Cannot find fs service for ${directory.fileAddress()}")
  for (request in directory.updateRequestQueue) {
    val childFileAddress = directory.fileAddress().child(request.childName)
    val fileAttributes = fsService.fileAttributesOrNull(childFileAddress.path)
    request.deferredResult.complete(fileAttributes?.let { change { fsEntryChange(childFileAddress, it, directory) } })
  }
}
