// Stand-in for the undo pieces of fleet.common.document: commands group a user's edits of a document into its
// undo log; global (multi-file) undo groups are entities a user's global undo log finds by reference.
package fleet.common.document

import andel.undo.UndoGroupAttributes
import andel.undo.UndoGroupKey
import andel.undo.UndoLogData
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.workspace.document.UndoApi.GlobalCommandStats
import fleet.common.user.UserEntity
import fleet.kernel.ChangeScope
import fleet.kernel.SharedEntity
import fleet.util.UID

/** The undo log of one user for one document. */
interface DocumentUndoLogEntity : SharedEntity {
  @Indexed @CascadeDeleteBy var user: UserEntity
  var documentUid: UID
  var undoLog: UndoLogData
}

/** One multi-file change (e.g. a refactoring) of a user; [ref] is its place in the user's global undo log. */
interface GlobalUndoGroup : SharedEntity {
  @Unique var ref: Long
  @CascadeDeleteBy var user: UserEntity
  var finished: Boolean
  var commandStats: GlobalCommandStats
}

val GlobalUndoGroup.stats: GlobalCommandStats get() = commandStats

class GlobalUndoModel(private val user: UserEntity) {
  fun getDocumentUndoLog(documentUid: UID): UndoLogData? =
    lookup(DocumentUndoLogEntity::user, user).firstOrNull { it.documentUid == documentUid }?.undoLog
  fun globalUndoLogEntry(ref: Long): GlobalUndoGroup? = lookupOne(GlobalUndoGroup::ref, ref)?.takeIf { it.user == user }
}

class GlobalUndoLog(private val user: UserEntity) {
  @Suppress("UNCHECKED_CAST")
  fun <T> nth(ref: Long, default: T?): T? = (GlobalUndoModel(user).globalUndoLogEntry(ref) as T?) ?: default
}

val UserEntity.globalUndoModel: GlobalUndoModel get() = GlobalUndoModel(this)
val UserEntity.globalUndoLog: GlobalUndoLog get() = GlobalUndoLog(this)

/** Undo group key of changes a backend applies. */
object BackendUndoGroupKey : UndoGroupKey {
  override fun toAttributes() = UndoGroupAttributes.with(UndoGroupAttributes.description, "Refactoring")
}

/**
 * Starts a command of [user] on this document; closing it records the edits made meanwhile as one group of
 * the user's undo log for the document (merged into the last group when [attributes] share its merge key).
 */
fun DocumentEntity.startCommand(changeScope: ChangeScope, user: UserEntity, attributes: UndoGroupAttributes,
                                editor: EditorEntity?, parent: Any?): AutoCloseable {
  val start = editLog.timestamp
  return AutoCloseable {
    val op = editLog.since(start)
    if (op == andel.operation.Operation.empty() || !exists(this)) return@AutoCloseable
    changeScope.shared {
      val entity = lookup(DocumentUndoLogEntity::user, user).firstOrNull { it.documentUid == uid } ?: new(DocumentUndoLogEntity::class) {
        this.user = user
        documentUid = uid
        undoLog = UndoLogData.EMPTY
      }
      entity.undoLog = entity.undoLog.record(attributes, op)
    }
  }
}

private fun exists(e: DocumentEntity) = com.jetbrains.rhizomedb.exists(e)
