package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.CaretId
import andel.editor.CaretPosition
import andel.editor.EditorCommandType
import andel.editor.EditorFocusPlace
import andel.editor.MultiCaret
import andel.editor.MultiCaretData
import andel.editor.MutableEditor
import andel.intervals.Interval
import andel.intervals.Intervals
import andel.lines.Interline
import andel.lines.LinesCache
import andel.undo.UndoGroupKey
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.document.DbMutableDocument
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.MultiCaretEntity
import fleet.common.document.multiCaretEntity
import fleet.common.document.title
import fleet.frontend.user.currentUser
import fleet.kernel.ChangeScope
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap

/**
 * The layout tab of this editor, or null while none exists.
 */
val EditorEntity.layout: EditorLayoutEntity?
  get() = lookupImpl(DbContext.threadBound.impl, EditorLayoutEntity::editor, this, EditorLayoutEntity::class).firstOrNull()

/**
 * Read-through view of this editor's carets.
 */
val EditorEntity.multiCaret: MultiCaret
  get() = multiCaretEntity.asMultiCaret()

/**
 * The editor's own interlines followed by those of every markup entity of its document.
 */
val EditorEntity.allInterlines: List<Interval<Long, Interline>>
  get() = (layout?.editorMarkup?.interlines?.toList() ?: emptyList()) +
          lookupImpl(DbContext.threadBound.impl, DocumentMarkupEntity::document, document, DocumentMarkupEntity::class)
            .flatMap { it.interlines?.toList() ?: emptyList() }

/**
 * Runs f on a MutableEditor over this entity, without opening an editor command.
 */
fun <T> EditorEntity.mutateNoCommand(changeScope: ChangeScope, f: MutableEditor.() -> T): T {
  val editor = this
  return document.mutate(changeScope) { DbMutableEditor(editor, changeScope, this as DbMutableDocument).f() }
}

/**
 * Runs f as one undoable edit command of this editor.
 */
fun EditorEntity.edit(changeScope: ChangeScope, undoGroupKey: UndoGroupKey, f: MutableEditor.() -> Unit) {
  mutateNoCommand(changeScope) { command(EditorCommandType.EDIT, undoGroupKey) { f() } }
}

/**
 * Creates an editor of the current user over the document, with a caret at each position (the
 * last one primary) and its layout.
 */
fun ChangeScope.createEditor(document: DocumentEntity, caretPositions: List<CaretPosition>): EditorEntity {
  val editor = new(EditorEntity::class) {
    this.document = document
    this.user = currentUser()
    this.uid = UID.random()
  }
  val carets = caretPositions.ifEmpty { listOf(CaretPosition(0)) }.map { Caret(it, CaretId(UID.random())) }
  new(MultiCaretEntity::class) {
    this.editor = editor
    this.multiCaretData = MultiCaretData().addCarets(carets)
    this.primaryCaretId = carets.last().caretId
  }
  initEditorLocalEntities(this, editor)
  return editor
}

/**
 * Gives a new editor the local entities it is shown through: its layout, once.
 */
fun initEditorLocalEntities(changeScope: ChangeScope, editor: EditorEntity) {
  if (editor.layout != null) return
  changeScope.new(EditorLayoutEntity::class) {
    this.editor = editor
    this.document = editor.document
    this.displayName = editor.document.title ?: ""
    this.closingPolicy = closeableClosingPolicy()
    this.editorSettings = BoundedOpenMap.emptyBounded()
    this.editorMarkup = EditorMarkup(Intervals.empty(), Intervals.empty())
    this.editorFocusPlace = EditorFocusPlace.EditorText
    this.editorLayoutFocusPlace = EditorLayoutFocusPlace.Editor
    this.linesCache = LinesCache.fromText(text = editor.document.text, builder = LinesCache.FixedWidthSoftWrapBuilder())
    this.modalEntities = emptyMap()
  }
}
