// Stand-in for the editor engine's editing helpers: per-caret runs over a transient editor, caret sets, ranges.
package andel.editor

import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.compose
import andel.operation.plus
import andel.operation.transformOnto
import andel.text.Text
import andel.text.TextRange
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** One caret's view of an editor while the editor runs an action at each of its carets. */
interface TransientEditor {
  val editor: MutableEditor
  /** Edits made here also move [currentCaret]. */
  val document: MutableDocument
  val currentCaret: Caret
  val oneLine: Boolean get() = editor.oneLine
}

private class TransientEditorImpl(override val editor: MutableEditor, caret: Caret) : TransientEditor {
  override var currentCaret: Caret = caret
  val ops = ArrayList<Operation>()
  override val document: MutableDocument = object : MutableDocument {
    override val text get() = editor.document.text
    override val editLog get() = editor.document.editLog
    override fun edit(op: Operation) {
      editor.document.edit(op)
      ops += op
      currentCaret = currentCaret.move(transformOnto(currentCaret.position, op, Sticky.RIGHT))
    }
  }
}

/** Runs a suspending block that does not really suspend, to its end. */
internal fun <T> runNow(block: suspend () -> T): T {
  var result: Result<T>? = null
  block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
  return checkNotNull(result) { "the action suspended" }.getOrThrow()
}

/**
 * Runs [action] at each caret in offset order; each run sees its caret moved by the edits made before it.
 * Afterwards the carets stand where the runs left them.
 */
fun runForEachCaret(editor: MutableEditor, action: suspend (TransientEditor) -> Unit) {
  val done = ArrayList<Caret>()
  var comp = Operation.empty()
  for (caret in editor.multiCaret.carets.sortedBy { it.offset }) {
    val t = TransientEditorImpl(editor, caret.move(transformOnto(caret.position, comp, Sticky.RIGHT)))
    runNow { action(t) }
    for (op in t.ops) {
      done.replaceAll { it.move(transformOnto(it.position, op, Sticky.RIGHT)) }
      comp = compose(comp, op)
    }
    done += t.currentCaret
  }
  editor.multiCaret.moveCarets(done)
}

/** Replaces the selection (or inserts at the caret) with the string for that caret; the caret goes after it. */
fun TransientEditor.replaceAtAllCarets(strings: List<String>) {
  val s = strings.firstOrNull() ?: return
  val p = currentCaret.position
  val old = document.text.substring(p.selectionStart, p.selectionEnd)
  document.edit(Operation.replaceAt(p.selectionStart, old, s, document.text.charsCount()))
  place(CaretPosition(p.selectionStart + s.length))
}

private fun TransientEditor.place(p: CaretPosition) {
  (this as TransientEditorImpl).currentCaret = currentCaret.move(p)
}

/** Deletes the given count of chars before each listed caret. */
fun TransientEditor.deleteBeforeCarets(counts: Map<CaretId, Long>) {
  val n = counts[currentCaret.caretId]?.takeIf { it > 0 } ?: return
  val o = currentCaret.offset
  val from = (o - n).coerceAtLeast(0)
  document.edit(Operation.deleteAt(from, document.text.substring(from, o), document.text.charsCount()))
}

/** Deletes the given count of chars after each listed caret. */
fun TransientEditor.deleteAfterCarets(counts: Map<CaretId, Long>) {
  val n = counts[currentCaret.caretId]?.takeIf { it > 0 } ?: return
  val o = currentCaret.offset
  val to = (o + n).coerceAtMost(document.text.charsCount())
  document.edit(Operation.deleteAt(o, document.text.substring(o, to), document.text.charsCount()))
  place(CaretPosition(o))
}

val Editor.carets: List<Caret> get() = multiCaret.carets

fun MutableEditor.moveCarets(moves: List<Caret>) = multiCaret.moveCarets(moves)

/** Keeps only the primary caret. */
fun MutableEditor.dropMultiCaret() {
  val primary = multiCaret.primaryCaret
  multiCaret.removeCarets(carets.filter { it.caretId != primary.caretId })
}

fun MutableEditor.dropAllSelections() {
  multiCaret.moveCarets(carets.filter { it.hasSelection() }.map { it.move(CaretPosition(it.offset)) })
}

/** Makes the carets stand at [positions]: the primary caret takes the first, others are added or removed. */
fun MutableEditor.setCarets(positions: List<CaretPosition>) {
  if (positions.isEmpty()) return
  val primary = multiCaret.primaryCaret
  multiCaret.removeCarets(carets.filter { it.caretId != primary.caretId })
  multiCaret.moveCarets(listOf(primary.move(positions.first())))
  if (positions.size > 1) multiCaret.addCarets(positions.drop(1))
  multiCaret.primaryCaret = carets.firstOrNull { it.position == positions.first() } ?: multiCaret.primaryCaret
}

/** One caret at [offset], no selection. */
fun MutableEditor.setCaretAtOffset(offset: Long) = setCarets(listOf(CaretPosition(offset.coerceIn(0, document.text.charsCount()))))

/** Each caret whose selection spans lines becomes one caret at the end of each selected line. */
fun MutableEditor.addCaretPerSelectedLine() {
  val text = document.text
  val positions = carets.sortedBy { it.offset }.flatMap { c ->
    if (!c.hasSelection()) listOf(c.position)
    else {
      val first = text.lineNumberAt(c.selectionStart)
      var last = text.lineNumberAt(c.selectionEnd)
      if (last > first && text.lineStart(last) == c.selectionEnd) last--
      (first..last).map { l -> CaretPosition(if (l == text.lineNumberAt(c.selectionEnd)) c.selectionEnd else text.lineEnd(l)) }
    }
  }
  setCarets(positions)
}

/** This editor seen with only the carets of [caretIds]. */
fun MutableEditor.caretsSubsetView(caretIds: Set<CaretId>): MutableEditor {
  val base = this
  val subset = object : MutableMultiCaret by base.multiCaret {
    override val carets: List<Caret> get() = base.multiCaret.carets.filter { it.caretId in caretIds }
    override val multiCaretData: MultiCaretData get() = MultiCaretData().addCarets(carets)
  }
  return object : MutableEditor by base {
    override val multiCaret: MutableMultiCaret get() = subset
  }
}

fun Text.substring(from: Long, to: Long): String = charSequence(from, to).toString()
fun Text.substring(range: TextRange): String = substring(range.start, range.end)

fun MutableDocument.replaceRange(range: TextRange, content: String) =
  edit(Operation.replaceAt(range.start, text.substring(range), content, text.charsCount()))

/** The operation deleting all [ranges] of [text] at once (overlapping ones are joined). */
fun deletionOf(text: Text, ranges: Collection<TextRange>): Operation =
  ranges.filter { !it.isEmpty() }.sortedBy { it.start }.fold(emptyList<TextRange>()) { acc, r ->
    val last = acc.lastOrNull()
    if (last != null && r.start <= last.end) acc.dropLast(1) + TextRange(last.start, maxOf(last.end, r.end)) else acc + r
  }.fold(Operation.empty()) { op, r -> op + Operation.deleteAt(r.start, text.substring(r), text.charsCount()) }

/** Deletes all [ranges] at once (taken on the current text). */
fun MutableDocument.deleteRanges(ranges: Collection<TextRange>) {
  val op = deletionOf(text, ranges)
  if (!op.isIdentity) edit(op)
}
