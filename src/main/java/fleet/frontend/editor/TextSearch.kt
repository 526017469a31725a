package fleet.frontend.editor

import andel.editor.CaretPosition
import andel.intervals.Interval
import andel.intervals.Intervals
import andel.operation.Operation
import andel.text.TextRange
import fleet.common.document.EditorEntity
import fleet.kernel.ChangeScope
import noria.model.components.editor.MarkupData
import noria.ui.components.createTextInputData

/**
 * Searches the editor's text for the query, range by range, and stores the matches in the session
 * (markup intervals and count). With moveCaret the primary caret selects the first match at or
 * after it, else the first one. edit is the document change since the last search: the whole text
 * is searched again, so every match after it is found.
 */
internal fun doSearch(
  changeScope: ChangeScope,
  session: TextSearchSessionEntity,
  editor: TextSearchEditor,
  query: TextSearchQuery,
  @Suppress("UNUSED_PARAMETER") edit: Operation,
  moveCaret: Boolean,
) {
  session.searchStatus = TextSearchStatus.IN_PROGRESS
  val text = editor.document.text
  val length = text.charsCount()
  val chars = text.charSequence()
  val matches = ArrayList<TextRange>()
  query.toRegex()?.let { regex ->
    val step = maxOf(session.rangeThreshold.chars, 1L)
    var after = 0L
    for (start in 0L until maxOf(length, 1L) step step) {
      val found = RangeSearchWorker(TextRange(start, minOf(start + step, length))).search(chars, regex, after)
      matches += found
      after = found.lastOrNull()?.end ?: after
    }
  }
  session.intervals = Intervals.empty<Long, MarkupData>().addIntervals(
    matches.mapIndexed { i, match -> Interval(i.toLong(), match.start, match.end, false, false, SearchMatchMarkup) })
  session.totalCount = matches.size.toLong()
  session.searchStatus = TextSearchStatus.FINISHED
  if (moveCaret && matches.isNotEmpty() && session is TextSearchSessionComponentEntity) {
    val caret = editor.multiCaret.primaryCaret
    val match = matches.firstOrNull { it.start >= caret.offset } ?: matches.first()
    session.editor.mutateNoCommand(changeScope) {
      multiCaret.moveCarets(listOf(caret.move(CaretPosition(match.end, match.start, match.end))))
    }
  }
}

/**
 * Opens a find session on the editor and runs its first search; the session searches again after
 * each edit of the document.
 */
fun ChangeScope.startTextSearch(editor: EditorEntity, query: TextSearchQuery, mode: SearchMode = SearchMode.FIND): TextSearchSessionComponentEntity {
  val session = new(TextSearchSessionComponentEntity::class) {
    this.editor = editor
    this.document = editor.document
    this.query = query
    this.mode = mode
    this.totalCount = 0
    this.findInputData = createTextInputData(query.text)
    this.replaceInputData = createTextInputData("")
    this.rangeThreshold = TextSearchRangeThreshold.Default
    this.focusPlace = TextSearchSessionFocusPlace.FindField
    this.searchStatus = TextSearchStatus.NOT_STARTED
    this.layer = SEARCH_LAYER
    this.debugName = "text search"
  }
  editor.layout?.editorLayoutFocusPlace = EditorLayoutFocusPlace.SearchPanel
  doSearch(this, session, TextSearchEditor(editor, oneLine = false), query, Operation.empty(editor.document.text.charsCount()), true)
  return session
}

private object SearchMatchMarkup : MarkupData
