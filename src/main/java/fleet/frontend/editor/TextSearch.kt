package fleet.frontend.editor

import andel.editor.CaretPosition
import andel.intervals.Interval
import andel.intervals.Intervals
import andel.operation.Operation
import andel.text.TextRange
import fleet.kernel.ChangeScope
import noria.model.components.editor.MarkupData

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

private object SearchMatchMarkup : MarkupData
