/*
 * Adapts an editor entity stored in the database to the MutableEditor interface, so reads come
 * from entity attributes and writes go through the supplied ChangeScope. Meta and components are
 * gathered once when an instance is built, while layout, undo log, scroll and composable-range
 * values are read from the entities on each access. The command method is the entry point for user
 * actions: it bumps the layout's action timestamp, refuses edits on read-only documents with a
 * notification, and otherwise runs the action inside a document command before telling the command
 * listener entities.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.EditorCommandType
import andel.editor.EditorFocusPlace
import andel.editor.EditorLayout
import andel.editor.EditorMeta
import andel.editor.EditorScrollCommand
import andel.editor.MutableEditor
import andel.editor.MutableMultiCaret
import andel.intervals.Intervals
import andel.lines.Inlay
import andel.lines.LinesCache
import andel.text.TextRange
import andel.undo.UndoGroupKey
import andel.undo.UndoLog
import andel.undo.UndoLogData

import com.jetbrains.rhizomedb.lookup

import fleet.common.document.DbMutableDocument
import fleet.common.document.EditorEntity
import fleet.common.document.globalUndoModel
import fleet.common.document.startCommand
import fleet.frontend.editor.components.showEditorNotification
import fleet.frontend.layout.addToNavigationHistory
import fleet.kernel.ChangeScope
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.Key
import fleet.util.openmap.MutableBoundedOpenMap
import fleet.util.singleOrNullOrThrow

class DbMutableEditor(val dbEditor: EditorEntity,
                      val changeScope: ChangeScope,
                      override val document: DbMutableDocument): MutableEditor {

  companion object {
    fun collectMeta(dbEditor: EditorEntity): MutableBoundedOpenMap<EditorMeta, Any> {
      return fleet.util.openmap.MutableBoundedOpenMap.empty()
    }

    fun collectComponents(changeScope: ChangeScope, dbEditor: EditorEntity): BoundedOpenMap<MutableEditor, DocumentComponent> {
      // Each component entity that refers to this editor becomes one entry, keyed by its editorKey
      // and adapted through asComponent with the change scope.
      return dbEditor.lookup(EditorComponentEntity<*>::editor)
        .fold(MutableBoundedOpenMap.emptyBounded<MutableEditor, DocumentComponent>()) { acc, editorComponent ->
          acc.set(editorComponent.editorKey as Key<DocumentComponent, MutableEditor>, editorComponent.asComponent(changeScope))
          acc
        }
    }
  }

  override val meta: MutableBoundedOpenMap<EditorMeta, Any> = collectMeta(dbEditor).mutable()

  /**
   * Collected only at construction, so component entities added later are not seen by this
   * instance.
   */
  override val components: MutableBoundedOpenMap<MutableEditor, DocumentComponent> = collectComponents(changeScope, dbEditor).mutable()

  override val multiCaret: MutableMultiCaret = DbMutableMultiCaret(this)

  override var oneLine: Boolean = false
    private set

  override fun addHistoryPlace() {
    // With no layout entity for this editor, nothing is added to navigation history.
    lookup(EditorLayoutEntity::editor, dbEditor).singleOrNullOrThrow()?.let {
      it.addToNavigationHistory(changeScope, addNeighbourPlace = false)
    }
  }

  /**
   * A new wrapper on every access; the layout is only dereferenced when linesCache or inlays is
   * read, and that read throws if the editor has no layout.
   */
  override val layout: EditorLayout
    get() = object : EditorLayout {
      override val linesCache: LinesCache
        get() = dbEditor.layout!!.linesCache
      override val inlays: Intervals<*, Inlay>
        get() = dbEditor.layout!!.editorMarkup.inlays
    }

  override val undoLog: UndoLog
    get() = dbEditor.user.globalUndoModel.getDocumentUndoLog(document.dbDocument.uid) ?: UndoLogData.EMPTY

  override val writable: Boolean
    get() = dbEditor.document.writable

  override val scrollCommand: EditorScrollCommand?
    get() = dbEditor.layout?.scrollCommand

  override fun scrollTo(scrollCommand: EditorScrollCommand) {
    // Without a layout the scroll request is dropped.
    dbEditor.layout?.let {
      val previousCommand = it.scrollCommand
      // The timestamp is one past the previous one, e.g. 5 becomes 6 and no previous command gives
      // 1, so repeating the same command still stores a different value.
      it.scrollCommand = scrollCommand.copy(timestamp = (previousCommand?.timestamp ?: 0L) + 1L)
    }
  }

  override var composableTextRange: TextRange?
    get() = dbEditor.composableTextRangeEntity?.range
    set(value) {
      // Any existing range entity is deleted first; assigning null only clears it.
      dbEditor.composableTextRangeEntity?.let {
        changeScope.delete(it)
      }
      value?.let {
        changeScope.new(ComposableTextRangeEntity::class) {
          document = dbEditor.document
          editor = dbEditor
          range = it
        }
      }
    }

  fun switchFocus(place: EditorFocusPlace) {
    dbEditor.layout?.editorFocusPlace = place
  }

  override fun command(commandType: EditorCommandType, groupKey: UndoGroupKey, command: () -> Unit) {
    dbEditor.layout?.let {
      // Bumped before the read-only check, so rejected edits still count as user actions.
      it.userActionTimestamp = (dbEditor.layout?.userActionTimestamp ?: 0) + 1
    }
    // Only EDIT commands are refused on a read-only document; other command types still run.
    if (commandType == EditorCommandType.EDIT && !writable) {
      changeScope.showEditorNotification(dbEditor, dbEditor.multiCaret.primaryCaret.offset, null, "Document is read-only")
    }
    else {
      // use closes the document command after the action, even if it throws.
      document.dbDocument.startCommand(changeScope, dbEditor.user, groupKey.toAttributes(), dbEditor, null).use {
        command()
      }

      // Listeners run only after the command has closed without an exception.
      dbEditor.lookup(EditorCommandListenerEntity::editor).forEach { listener ->
        listener.commandFinished(commandType)
      }
    }
  }
}
