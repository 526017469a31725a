package fleet.frontend.fsd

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
