// Stand-in for fleet.common.undo: the undo service. Multi-file changes are applied through the file-system API (or
// to the open documents of the files); the steps that revert them are kept in memory per user.
package fleet.common.undo

import andel.operation.Operation
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.*
import fleet.api.codeinsight.GlobalDiff
import fleet.api.workspace.document.UndoApi
import fleet.api.workspace.document.UndoApi.GlobalCommandStats
import fleet.api.workspace.document.UndoApi.GlobalUndoEvent
import fleet.common.document.DbMutableDocument
import fleet.common.document.DocumentFileEntity
import fleet.common.document.GlobalUndoGroup
import fleet.common.fs.fsService
import fleet.common.user.UserEntity
import fleet.kernel.change
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import java.util.concurrent.atomic.AtomicLong

class UndoService private constructor() : UndoApi {
  private class Command(val userId: UID, val name: String, val revert: List<suspend () -> Unit>)
  private val commands = ArrayList<Command>()
  private val refs = AtomicLong()

  /** Keeps the steps reverting command [name] of user [userId]. */
  fun record(userId: UID, name: String, revert: List<suspend () -> Unit>) = synchronized(commands) { commands.add(Command(userId, name, revert)) }

  /** Reverts the last command of [userId]; false when there is none. */
  suspend fun undo(userId: UID): Boolean {
    val c = synchronized(commands) { commands.lastOrNull { it.userId == userId }?.also { commands.remove(it) } } ?: return false
    c.revert.forEach { it() }
    return true
  }

  /** The work runs beside the collector: it goes on while the collector handles "started" (and waits for "finished"). */
  override suspend fun applyDiff(userId: UID, diff: GlobalDiff, attributes: Any?): Flow<GlobalUndoEvent> = channelFlow {
    val ref = refs.incrementAndGet()
    var created = 0; var changed = 0; var removed = 0
    val revert = ArrayList<suspend () -> Unit>()
    val group = change {
      shared {
        new(GlobalUndoGroup::class) {
          this.ref = ref
          user = lookupOne(UserEntity::uid, userId) ?: error("No user $userId")
          finished = false
          commandStats = GlobalCommandStats(affectedFiles = diff.files.size, totalChanges = diff.files.size)
        }
      }
    }
    send(GlobalUndoEvent.Started(group.commandStats, ref))
    for ((address, newText) in diff.files) {
      val fs = fsService(address) ?: continue
      val document = lookupOne(DocumentFileEntity::fileAddress, address)?.document
      val before = fs.readFile(address.path).getOrNull()
      if (document != null && newText != null) {
        change {
          val old = document.text.charSequence().toString()
          DbMutableDocument(document, this).edit(Operation.replaceAt(0, old, newText))
        }
        changed++
      }
      else if (newText == null) {
        if (fs.delete(address.path, false) is RpcResult.Ok) removed++
      }
      else if (fs.writeFile(address.path, newText.toByteArray(), null, OpenMode.Create) is RpcResult.Ok) {
        if (before == null) created++ else changed++
      }
      revert.add { if (before == null) fs.delete(address.path, false) else fs.writeFile(address.path, before, null, OpenMode.Create) }
    }
    record(userId, "Apply changes", revert.reversed())
    // the finished group tells what became of the files; the affected and total counts are the start event's
    val stats = GlobalCommandStats(changedFiles = changed, createdFiles = created, removedFiles = removed, createdDirs = 0, removedDirs = 0,
                                   movedFiles = 0)
    change {
      shared {
        group.commandStats = stats
        group.finished = true
      }
    }
    send(GlobalUndoEvent.Finished(stats, ref))
  }

  companion object {
    private val instance = UndoService()
    fun service(): UndoService? = instance
  }
}
