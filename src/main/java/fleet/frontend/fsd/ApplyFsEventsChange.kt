/*
 * Applies a batch of file-system events for one directory within a change scope, in list order.
 * Changed events become a FileInfo passed to createOrUpdateChild, and Removed events go to
 * processDeletedFileEvent. Rescan events and events on the directory's own path are skipped.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.api.FileInfo
import fleet.api.FsEvent
import fleet.api.name
import fleet.kernel.ChangeScope

internal fun ChangeScope.batchChange(batchNoRescan: List<FsEvent>, dirAddress: FileAddress, directory: FSDirectory) =
  ApplyFsEventsChange(batchNoRescan, dirAddress, directory)(this)

private class ApplyFsEventsChange(
  private val batchNoRescan: List<FsEvent>,
  private val dirAddress: FileAddress,
  private val directory: FSDirectory,
) : (ChangeScope) -> Unit {
  override fun invoke(change: ChangeScope) {
    for (e in batchNoRescan) {
      if (e.path != dirAddress.path) {
        // Child addresses reuse the directory's host id.
        val fileAddress = FileAddress(dirAddress.hostId, e.path)
        when (e) {
          is FsEvent.Changed -> change.createOrUpdateChild(FileInfo(fileAddress.name,
              e.isDirectory), directory)
          is FsEvent.Removed -> change.processDeletedFileEvent(fileAddress)
          is FsEvent.Rescan -> Unit
        }
      }
    }
  }
}
