package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy

import fleet.api.FileAddress
import fleet.api.FsEvent
import fleet.api.readFile
import fleet.api.watch
import fleet.common.fs.BinaryFileEntity
import fleet.common.fs.fsService
import fleet.common.fs.watchService
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.launchOnEachEntity
import fleet.rpc.client.durable

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart

interface BinaryFileLayoutEntity : BinaryFileLayoutEntityBase {

  @CascadeDeleteBy
  override var fileEntity: BinaryFileEntity

  /**
   * Not stored: it is read through fileEntity on each access, so it always follows that entity's
   * address.
   */
  override val fileAddress: FileAddress
    get() = fileEntity.fileAddress

  var sureBinary: Boolean

  var isLoading: Boolean
}

fun ChangeScope.binaryFilesContentWorker() {
  worker("update binary tab layouts") {
    launchOnEachEntity<BinaryFileLayoutEntityBase> { layout ->
      durable {
        val fileAddress = layout.fileAddress
        // Without a watch service for this address the chain yields null, so the layout is never
        // loaded or refreshed.
        watchService(fileAddress)?.watch(fileAddress.path, Int.MAX_VALUE)?.consumeAsFlow()?.onStart {
          // Synthetic Changed event so the current bytes load once at start, before the watcher
          // reports any real change.
          emit(FsEvent.Changed(fileAddress.path))
        }?.filter {
          // If we got a Removed event, we just leave the current byte contents as they are
          // We'll respond to create/modify events by refreshing the byte contents
          it !is FsEvent.Removed
        }?.collectLatest {
          // Read the file when we get a change.  There may be lots of events, since we might get one for each chunk the file
          // is written in.  collectLatest will cancel and restart the update flow whenever an event is emitted.
          val bytes = fsService(fileAddress)?.readFile(fileAddress.path)?.getOrNull()
          // The read happens before change, so the transaction only applies its result; a failed
          // read counts as null.
          change {
            if (bytes == null) {
              if (layout.bytes == null) {
                // Our layout has no existing contents, so delete it since it doesn't purport to be for an extant file
                delete(layout)
              }
              else {
                // We had some contents, so mark the tab as dirty since the contents didn't actually change but the file did
                layout.isDirty = true
              }
            }
            else {
              // We've got stuff! Let's set the binary contents and mark ourselves as not dirty, since we're up to date
              layout.bytes = bytes
              layout.isDirty = false
            }
          }
        }
      }
    }
  }
}
