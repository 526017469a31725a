// Stand-in for the editor engine's documents and editors: interfaces, components, keys, meta, commands, plain states.
package andel.editor

import andel.AnchorStorage
import andel.EditLog
import andel.intervals.Intervals
import andel.lines.Inlay
import andel.lines.LinesCache
import andel.operation.Operation
import andel.text.Text
import andel.text.TextRange
import andel.undo.DefaultUndoGroupKey
import andel.undo.UndoGroupKey
import andel.undo.UndoLog
import andel.undo.UndoLogData
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.Key
import fleet.util.openmap.MutableBoundedOpenMap

/** Domains of the meta maps of documents and editors. */
interface DocumentMeta
interface EditorMeta
interface DocumentMetaKey<T> : Key<T, DocumentMeta>

interface Document {
  val text: Text
  val editLog: EditLog
  val anchorStorage: AnchorStorage get() = AnchorStorage.empty()
  val undoLog: UndoLog get() = UndoLogData.EMPTY
  val meta: BoundedOpenMap<DocumentMeta, Any?> get() = BoundedOpenMap.empty()
}

interface MutableDocument : Document {
  /** Applies [op] to the text. */
  fun edit(op: Operation)
}

/** State kept beside a document and moved along with each of its edits. */
interface DocumentComponent {
  val order: Int get() = 0
  fun edit(before: Text, after: Text, edit: Operation) {}
  fun onCommit() {}
}

interface DocumentComponentKey<C> : Key<C, MutableDocument>
interface EditorComponentKey<C> : Key<C, MutableEditor>

interface EditorLayout {
  val linesCache: LinesCache
  val inlays: Intervals<*, Inlay>
}

enum class EditorCommandType { EDIT, NAVIGATION, OTHER }

sealed interface EditorFocusPlace {
  object EditorText : EditorFocusPlace
  data class Interline(val interline: andel.lines.Interline?) : EditorFocusPlace
  data class Popup(val key: Any) : EditorFocusPlace
}

/** A request to scroll to [range]; [timestamp] tells requests apart. */
data class EditorScrollCommand(val range: TextRange, val timestamp: Long = 0)

interface Editor {
  val document: Document
  val multiCaret: MultiCaret
  val oneLine: Boolean
  val writable: Boolean
  val composableTextRange: TextRange?
  val layout: EditorLayout?
  val meta: BoundedOpenMap<EditorMeta, Any> get() = BoundedOpenMap.empty()
}

interface MutableEditor : Editor {
  override val document: MutableDocument
  override val multiCaret: MutableMultiCaret
  override val meta: MutableBoundedOpenMap<EditorMeta, Any>
  val components: MutableBoundedOpenMap<MutableEditor, DocumentComponent>
  override var composableTextRange: TextRange?
  val undoLog: UndoLog
  val scrollCommand: EditorScrollCommand?
  fun scrollTo(scrollCommand: EditorScrollCommand)
  fun addHistoryPlace()
  /** Runs [command] as one user command; its edits form one undo group (or join the one [groupKey] merges with). */
  fun command(commandType: EditorCommandType, groupKey: UndoGroupKey = DefaultUndoGroupKey, command: () -> Unit)
}

data class SimpleDocumentState(
  override val text: Text,
  override val editLog: EditLog = EditLog.empty(),
  override val anchorStorage: AnchorStorage = AnchorStorage.empty(),
  override val undoLog: UndoLog = UndoLogData.EMPTY,
  override val meta: BoundedOpenMap<DocumentMeta, Any?> = BoundedOpenMap.empty(),
) : Document {
  /** This state after [op]: text, log and anchors moved along. */
  fun edit(op: Operation): SimpleDocumentState =
    copy(text = text.edit(op), editLog = editLog.append(op), anchorStorage = anchorStorage.edit(op))
}

data class SimpleEditorState(
  override val document: Document,
  override val multiCaret: MultiCaret,
  override val oneLine: Boolean = false,
  override val writable: Boolean = true,
  val linesCache: LinesCache = LinesCache.fromText(document.text),
  val shouldBeEmpty: Boolean = false,
  val completionId: Any? = null,
  override val composableTextRange: TextRange? = null,
  override val meta: BoundedOpenMap<EditorMeta, Any> = BoundedOpenMap.empty(),
) : Editor {
  override val layout: EditorLayout
    get() = object : EditorLayout {
      override val linesCache: LinesCache get() = this@SimpleEditorState.linesCache
      override val inlays: Intervals<*, Inlay> get() = Intervals.empty<Long, Inlay>()
    }
}
