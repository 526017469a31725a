// Stand-in for the text engine's undo model: undo group keys and attributes, and an undo log of groups.
package andel.undo

import andel.operation.Operation
import andel.operation.compose
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/** Attributes of an undo group (its description, the key that lets consecutive commands merge). */
data class UndoGroupAttributes(val values: Map<String, Any?> = emptyMap()) {
  data class Key<T>(val name: String)

  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: Key<T>): T? = values[key.name] as T?
  fun <T> with(key: Key<T>, value: T): UndoGroupAttributes = UndoGroupAttributes(values + (key.name to value))

  companion object {
    val description = Key<String>("description")
    val mergeKey = Key<String>("mergeKey")
    val EMPTY = UndoGroupAttributes()
    fun <T> with(key: Key<T>, value: T): UndoGroupAttributes = EMPTY.with(key, value)
  }
}

/** Says which undo group a command's edits go to. */
interface UndoGroupKey {
  fun toAttributes(): UndoGroupAttributes
  operator fun <T> get(key: UndoGroupAttributes.Key<T>): T? = toAttributes()[key]
}

/** Each command is a group of its own. */
object DefaultUndoGroupKey : UndoGroupKey {
  override fun toAttributes() = UndoGroupAttributes.with(UndoGroupAttributes.description, "Edit")
}

/** Consecutive typing merges into one group. */
object TypeUndoGroupKey : UndoGroupKey {
  override fun toAttributes() =
    UndoGroupAttributes.with(UndoGroupAttributes.description, "Typing").with(UndoGroupAttributes.mergeKey, "typing")
}

/** Consecutive deletions merge into one group. */
object DeleteUndoGroupKey : UndoGroupKey {
  override fun toAttributes() =
    UndoGroupAttributes.with(UndoGroupAttributes.description, "Delete").with(UndoGroupAttributes.mergeKey, "delete")
}

/** The edits of one command (or of merged commands), in order; undoing applies [undoOperation]. */
data class UndoGroup(val attributes: UndoGroupAttributes, val ops: List<Operation>) {
  fun undoOperation(): Operation = ops.asReversed().fold(Operation.empty()) { acc, op -> compose(acc, op.invert()) }
  fun redoOperation(): Operation = ops.fold(Operation.empty()) { acc, op -> compose(acc, op) }
}

interface UndoLog {
  val undoGroups: List<UndoGroup>
  val redoGroups: List<UndoGroup>
}

data class UndoLogData(
  override val undoGroups: PersistentList<UndoGroup> = persistentListOf(),
  override val redoGroups: PersistentList<UndoGroup> = persistentListOf(),
) : UndoLog {
  /**
   * Records [op]: into the last group when [newGroup] is false or when both carry the same merge key, else into a new group.
   * A new edit drops what could be redone.
   */
  fun record(attributes: UndoGroupAttributes, op: Operation, newGroup: Boolean = true): UndoLogData {
    val last = undoGroups.lastOrNull()
    val merge = last != null && (!newGroup ||
      attributes[UndoGroupAttributes.mergeKey]?.let { it == last.attributes[UndoGroupAttributes.mergeKey] } == true)
    val groups = if (merge) undoGroups.set(undoGroups.size - 1, last!!.copy(ops = last.ops + op))
    else undoGroups.add(UndoGroup(attributes, listOf(op)))
    return UndoLogData(groups, persistentListOf())
  }

  /** The operation that undoes the last group, and the log after it. */
  fun undo(): Pair<Operation, UndoLogData>? = undoGroups.lastOrNull()?.let {
    it.undoOperation() to UndoLogData(undoGroups.removeAt(undoGroups.size - 1), redoGroups.add(it))
  }

  fun redo(): Pair<Operation, UndoLogData>? = redoGroups.lastOrNull()?.let {
    it.redoOperation() to UndoLogData(undoGroups.add(it), redoGroups.removeAt(redoGroups.size - 1))
  }

  companion object {
    val EMPTY = UndoLogData()
  }
}
