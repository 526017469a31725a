// Stand-in for the UI toolkit's editor caret functions: moves, selection, carets, clicks, deletions, grapheme clusters, columns.
package noria.model.components.editor

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.Editor
import andel.editor.EditorCommandType
import andel.editor.EditorLayout
import andel.editor.MutableEditor
import andel.editor.carets
import andel.editor.deletionOf
import andel.editor.setCarets
import andel.lines.LinesCache
import andel.operation.Sticky
import andel.operation.transformOnto
import andel.text.Text
import andel.text.TextRange
import andel.undo.DeleteUndoGroupKey
import noria.model.IEditorViewport
import noria.model.dimensions.Point
import java.text.BreakIterator

/** A caret move that needs only the editor. */
fun interface CaretMove {
  fun target(editor: Editor, caret: Caret, select: Boolean): CaretPosition
}

/** A caret move over the lines shown in a viewport. */
fun interface ViewportCaretMove {
  fun target(editor: Editor, caret: Caret, viewport: IEditorViewport?, select: Boolean): CaretPosition
}

/** A caret move by words, optionally stopping inside camel-case words. */
fun interface WordCaretMove {
  fun target(editor: Editor, caret: Caret, honorCamelHumps: Boolean, select: Boolean): CaretPosition
}

private const val TAB_SIZE = 4

/** The caret moved to [offset]: with [select] the selection grows from its anchor, else it is dropped. */
private fun Caret.to(offset: Long, select: Boolean): CaretPosition =
  if (select) position.anchor.let { a -> CaretPosition(offset, minOf(a, offset), maxOf(a, offset)) } else CaretPosition(offset)

private fun offsetMove(f: (Editor, Caret) -> Long) = CaretMove { e, c, select -> c.to(f(e, c), select) }

val left = CaretMove { e, c, select ->
  if (!select && c.hasSelection()) CaretPosition(c.selectionStart)
  else c.to(previousGraphemeCluster(e.document.text, c.offset) ?: 0, select)
}
val right = CaretMove { e, c, select ->
  if (!select && c.hasSelection()) CaretPosition(c.selectionEnd)
  else c.to(nextGraphemeCluster(e.document.text, c.offset) ?: e.document.text.charsCount(), select)
}

/** First non-blank char of the line, or the line start when already there. */
val home = offsetMove { e, c ->
  val text = e.document.text
  val line = text.lineNumberAt(c.offset)
  val start = text.lineStart(line)
  val chars = text.charSequence()
  var firstNonBlank = start
  while (firstNonBlank < text.lineEnd(line) && chars[firstNonBlank.toInt()].isWhitespace()) firstNonBlank++
  if (c.offset == firstNonBlank) start else firstNonBlank
}
val end = offsetMove { e, c -> e.document.text.let { it.lineEnd(it.lineNumberAt(c.offset)) } }
val documentStart = offsetMove { _, _ -> 0L }
val documentEnd = offsetMove { e, _ -> e.document.text.charsCount() }
val selectAll = CaretMove { e, _, _ -> e.document.text.charsCount().let { CaretPosition(it, 0, it) } }

/** Selects the caret's whole line with its break; an existing selection grows by the next line. */
val expandSelectionLine = CaretMove { e, c, _ ->
  val text = e.document.text
  val start = text.lineStart(text.lineNumberAt(c.selectionStart))
  val lastLine = text.lineNumberAt(c.selectionEnd)
  val endOffset = if (lastLine + 1 < text.linesCount()) text.lineStart(lastLine + 1) else text.charsCount()
  CaretPosition(endOffset, start, endOffset)
}

private fun visualLines(editor: Editor): List<TextRange> {
  val builder = runCatching { editor.layout?.linesCache?.builder }.getOrNull() ?: LinesCache.FixedWidthSoftWrapBuilder()
  return LinesCache.fromText(editor.document.text, builder).visualLines
}

private fun column(text: Text, from: Long, offset: Long): Long {
  var col = 0L
  val chars = text.charSequence()
  for (i in from until offset) col = if (chars[i.toInt()] == '\t') (col / TAB_SIZE + 1) * TAB_SIZE else col + 1
  return col
}

private fun offsetAtColumn(text: Text, line: TextRange, vCol: Long): Long {
  var col = 0L
  var o = line.start
  val chars = text.charSequence()
  while (o < line.end && col < vCol) {
    col = if (chars[o.toInt()] == '\t') (col / TAB_SIZE + 1) * TAB_SIZE else col + 1
    o++
  }
  return o
}

private fun verticalMove(lines: (IEditorViewport?) -> Int) = ViewportCaretMove { e, c, viewport, select ->
  val vl = visualLines(e)
  val text = e.document.text
  val i = vl.indexOfLast { it.start <= c.offset }.coerceAtLeast(0)
  val j = (i + lines(viewport)).coerceIn(0, vl.size - 1)
  val target = if (j == i) c.offset else offsetAtColumn(text, vl[j], column(text, vl[i].start, c.offset))
  c.to(target, select)
}

val up = verticalMove { -1 }
val down = verticalMove { 1 }
val pageUp = verticalMove { -(it?.visibleLines ?: 1) }
val pageDown = verticalMove { it?.visibleLines ?: 1 }

private fun Char.isWordChar() = isLetterOrDigit() || this == '_'

/** Whether a camel hump starts at [i] (between chars i-1 and i). */
private fun humpBoundary(cs: CharSequence, i: Int): Boolean {
  val a = cs[i - 1]
  val b = cs[i]
  return (a.isLowerCase() || a.isDigit()) && b.isUpperCase() ||
         a.isUpperCase() && b.isUpperCase() && i + 1 < cs.length && cs[i + 1].isLowerCase() ||
         (a == '_') != (b == '_')
}

private fun wordEndRight(cs: CharSequence, from: Int, humps: Boolean): Int {
  val n = cs.length
  var i = from
  if (i >= n) return n
  if (cs[i] == '\n') return i + 1
  while (i < n && cs[i].isWhitespace() && cs[i] != '\n') i++
  if (i < n && cs[i].isWordChar()) {
    i++
    while (i < n && cs[i].isWordChar() && !(humps && humpBoundary(cs, i))) i++
  }
  else if (i == from) while (i < n && !cs[i].isWordChar() && !cs[i].isWhitespace()) i++
  return i
}

private fun wordStartLeft(cs: CharSequence, from: Int, humps: Boolean): Int {
  var i = from
  if (i <= 0) return 0
  if (cs[i - 1] == '\n') return i - 1
  while (i > 0 && cs[i - 1].isWhitespace() && cs[i - 1] != '\n') i--
  if (i > 0 && cs[i - 1].isWordChar()) {
    i--
    while (i > 0 && cs[i - 1].isWordChar() && !(humps && humpBoundary(cs, i))) i--
  }
  else if (i == from) while (i > 0 && !cs[i - 1].isWordChar() && !cs[i - 1].isWhitespace()) i--
  return i
}

val wordRight = WordCaretMove { e, c, humps, select ->
  c.to(wordEndRight(e.document.text.charSequence(), c.offset.toInt(), humps).toLong(), select)
}
val wordLeft = WordCaretMove { e, c, humps, select ->
  c.to(wordStartLeft(e.document.text.charSequence(), c.offset.toInt(), humps).toLong(), select)
}

/** The word (or camel hump) around [offset]; off words, the char after it. */
private fun wordRange(text: Text, offset: Long, humps: Boolean): TextRange {
  val cs = text.charSequence()
  val o = offset.toInt()
  val inWord = o < cs.length && cs[o].isWordChar() || o > 0 && cs[o - 1].isWordChar()
  if (!inWord) return TextRange(offset, minOf(offset + 1, text.charsCount()).let { if (o < cs.length && cs[o] == '\n') offset else it })
  var s = o
  while (s > 0 && cs[s - 1].isWordChar() && !(humps && s < cs.length && humpBoundary(cs, s))) s--
  var e = o
  if (e < cs.length && cs[e].isWordChar()) e++
  while (e < cs.length && cs[e].isWordChar() && !(humps && humpBoundary(cs, e))) e++
  return TextRange(s.toLong(), e.toLong())
}

private fun lineRange(text: Text, offset: Long): TextRange {
  val l = text.lineNumberAt(offset)
  return TextRange(text.lineStart(l), if (l + 1 < text.linesCount()) text.lineStart(l + 1) else text.charsCount())
}

private fun MutableEditor.navigate(select: Boolean, f: (Caret) -> CaretPosition) {
  multiCaret.moveCarets(carets.map { it.move(f(it)) })
}

fun MutableEditor.navigateAllCarets(move: CaretMove, select: Boolean = false) =
  navigate(select) { move.target(this, it, select) }

fun MutableEditor.navigateAllCarets(move: ViewportCaretMove, viewport: IEditorViewport?, select: Boolean = false) =
  navigate(select) { move.target(this, it, viewport, select) }

fun MutableEditor.navigateAllCarets(move: WordCaretMove, honorCamelHumps: Boolean, select: Boolean = false) =
  navigate(select) { move.target(this, it, honorCamelHumps, select) }

/** Adds a caret next to each caret, where [move] would take it (carets at the edge add none). */
fun MutableEditor.addCaret(move: ViewportCaretMove, viewport: IEditorViewport?) {
  val offsets = carets.map { it.offset }.toSet()
  val added = carets.map { move.target(this, it, viewport, false) }.filter { it.offset !in offsets }.distinct()
  if (added.isNotEmpty()) multiCaret.addCarets(added)
}

/**
 * A click at [caretOffset]: one caret there (or, in add-caret mode, one more; a click on a caret removes it).
 * A drag from [originOffset] or a multi-click selects by [expandSelection]; in add-caret mode the carets there before the
 * drag ([originalCaretPositions]) stay.
 */
fun MutableEditor.clickAtOffset(
  caretOffset: Long,
  honorCamelHumps: Boolean = false,
  addCaretMode: Boolean = false,
  expandSelection: ExpandSelectionMode = ExpandSelectionMode.EXACT,
  originOffset: Long? = null,
  originalCaretPositions: List<CaretPosition> = emptyList(),
) {
  val text = document.text
  val offset = caretOffset.coerceIn(0, text.charsCount())
  val anchor = (originOffset ?: offset).coerceIn(0, text.charsCount())
  val range = when (expandSelection) {
    ExpandSelectionMode.NONE, ExpandSelectionMode.EXACT -> TextRange(minOf(anchor, offset), maxOf(anchor, offset))
    ExpandSelectionMode.WORD -> listOf(wordRange(text, anchor, honorCamelHumps), wordRange(text, offset, honorCamelHumps))
      .let { (a, b) -> TextRange(minOf(a.start, b.start), maxOf(a.end, b.end)) }
    ExpandSelectionMode.LINE -> listOf(lineRange(text, anchor), lineRange(text, offset))
      .let { (a, b) -> TextRange(minOf(a.start, b.start), maxOf(a.end, b.end)) }
  }
  val position = CaretPosition(if (offset >= anchor) range.end else range.start, range.start, range.end)
  when {
    !addCaretMode -> setCarets(listOf(position))
    originOffset == null && !position.hasSelection() -> {
      val hit = carets.firstOrNull { it.offset == position.offset }
      if (hit != null && carets.size > 1) multiCaret.removeCarets(listOf(hit)) else if (hit == null) multiCaret.addCarets(listOf(position))
    }
    else -> {
      if (originalCaretPositions.isNotEmpty()) setCarets(originalCaretPositions)
      else setCarets(listOf(position))
      multiCaret.addCarets(listOf(position))
    }
  }
}

/** Column selection: one caret per line between the two points, each selecting the same columns. */
fun MutableEditor.selectRectangle(startOffset: Long, startPoint: Point, endPoint: Point, viewport: IEditorViewport) {
  val text = document.text
  val startLine = text.lineNumberAt(startOffset)
  val endLine = (endPoint.y / viewport.lineHeight).toLong().coerceIn(0, text.linesCount() - 1)
  val startCol = Math.round(startPoint.x / viewport.charWidth).coerceAtLeast(0)
  val endCol = Math.round(endPoint.x / viewport.charWidth).coerceAtLeast(0)
  val positions = (minOf(startLine, endLine)..maxOf(startLine, endLine)).map { l ->
    val line = TextRange(text.lineStart(l), text.lineEnd(l))
    val s = offsetAtColumn(text, line, minOf(startCol, endCol))
    val e = offsetAtColumn(text, line, maxOf(startCol, endCol))
    l to CaretPosition(if (endCol >= startCol) e else s, s, e)
  }
  setCarets(positions.sortedBy { (l, _) -> if (l == endLine) 0 else 1 }.map { it.second })
}

/** Deletes, at each caret, its selection or the range [f] gives; carets end where their deletion was. */
private fun MutableEditor.deleteAtCarets(f: (Caret) -> TextRange) = command(EditorCommandType.EDIT, DeleteUndoGroupKey) {
  val ranges = carets.associateWith { if (it.hasSelection()) it.selection else f(it) }
  val op = deletionOf(document.text, ranges.values)
  if (op.isIdentity) return@command
  document.edit(op)
  multiCaret.moveCarets(ranges.map { (c, r) -> c.move(CaretPosition(transformOnto(r.start, op, Sticky.LEFT))) })
}

fun MutableEditor.deleteWordForward(honorCamelHumps: Boolean) = deleteAtCarets { c ->
  TextRange(c.offset, wordEndRight(document.text.charSequence(), c.offset.toInt(), honorCamelHumps).toLong())
}

fun MutableEditor.deleteWordBackward(honorCamelHumps: Boolean) = deleteAtCarets { c ->
  TextRange(wordStartLeft(document.text.charSequence(), c.offset.toInt(), honorCamelHumps).toLong(), c.offset)
}

/** Deletes from the caret to its line start (at the line start: the line break before it). */
fun MutableEditor.deleteToLineStart() = deleteAtCarets { c ->
  val start = document.text.lineStart(document.text.lineNumberAt(c.offset))
  TextRange(if (start == c.offset) (start - 1).coerceAtLeast(0) else start, c.offset)
}

/** Deletes from the caret to its line end (at the line end: the line break after it). */
fun MutableEditor.deleteToLineEnd() = deleteAtCarets { c ->
  val end = document.text.lineEnd(document.text.lineNumberAt(c.offset))
  TextRange(c.offset, if (end == c.offset) minOf(end + 1, document.text.charsCount()) else end)
}

private fun characterBreaks(text: Text) = BreakIterator.getCharacterInstance().apply { setText(text.charSequence().toString()) }

/** Start of the grapheme cluster after the one at [offset]; null at the end of the text. */
fun nextGraphemeCluster(text: Text, offset: Long): Long? =
  if (offset >= text.charsCount()) null else characterBreaks(text).following(offset.toInt()).toLong()

/** Start of the grapheme cluster before [offset]; null at the start of the text. */
fun previousGraphemeCluster(text: Text, offset: Long): Long? =
  if (offset <= 0) null else characterBreaks(text).preceding(offset.toInt()).toLong()

/** The visual column of [offset] in its (soft-wrapped) line, tabs expanded. */
fun offsetToVCol(layout: EditorLayout?, text: Text, offset: Long, viewport: IEditorViewport?): Long {
  val builder = runCatching { layout?.linesCache?.builder }.getOrNull() ?: LinesCache.FixedWidthSoftWrapBuilder()
  val line = LinesCache.fromText(text, builder).visualLines.lastOrNull { it.start <= offset } ?: TextRange(0, 0)
  return column(text, line.start, offset)
}

/** The offset at visual column [vCol] of line [line] (its line end when the line is shorter). */
fun offsetAtLine(text: Text, line: Long, vCol: Long, layout: EditorLayout?, viewport: IEditorViewport?): Long {
  val l = line.coerceIn(0, text.linesCount() - 1)
  return offsetAtColumn(text, TextRange(text.lineStart(l), text.lineEnd(l)), vCol)
}
