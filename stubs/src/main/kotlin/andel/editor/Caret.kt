// Stand-in for the editor engine's carets: positions, ids, multi-caret data with merging, caret meta keys.
package andel.editor

import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.transformOnto
import andel.text.TextRange
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.Key
import fleet.util.openmap.MutableBoundedOpenMap
import kotlinx.serialization.Serializable

/** A caret at [offset]; a selection is [selectionStart]..[selectionEnd], with the caret at one of its ends. */
@Serializable
data class CaretPosition(val offset: Long, val selectionStart: Long = offset, val selectionEnd: Long = offset) {
  fun hasSelection(): Boolean = selectionStart != selectionEnd
  val selection: TextRange get() = TextRange(selectionStart, selectionEnd)
  fun selectionOrNull(): TextRange? = if (hasSelection()) selection else null
  /** The end of the selection that stays put when the selection is extended. */
  val anchor: Long get() = if (offset == selectionStart) selectionEnd else selectionStart
}

@Serializable
data class CaretId(val id: UID)

@Serializable
data class AnchorId(val id: UID)

@Serializable
data class RangeMarkerId(val id: UID)

data class Caret(val position: CaretPosition, val caretId: CaretId = CaretId(UID.random())) {
  val offset: Long get() = position.offset
  val selectionStart: Long get() = position.selectionStart
  val selectionEnd: Long get() = position.selectionEnd
  val selection: TextRange get() = position.selection
  fun hasSelection(): Boolean = position.hasSelection()
  fun move(position: CaretPosition): Caret = copy(position = position)
}

/** Domain of a multi-caret's meta map. */
interface MultiCaretMeta
interface CaretMetaKey<T> : Key<T, MultiCaretMeta>

/** The carets of an editor by id, in the order they were added. */
class MultiCaretData private constructor(val caretsById: Map<CaretId, Caret>) {
  constructor() : this(LinkedHashMap())

  val carets: List<Caret> get() = caretsById.values.toList()
  val sortedCarets: List<Caret> get() = carets.sortedWith(compareBy({ it.offset }, { it.selectionStart }))

  fun addCarets(carets: List<Caret>): MultiCaretData = MultiCaretData(LinkedHashMap(caretsById).apply { carets.forEach { put(it.caretId, it) } })
  fun removeCarets(ids: Collection<CaretId>): MultiCaretData = MultiCaretData(LinkedHashMap(caretsById).apply { ids.forEach { remove(it) } })

  /**
   * The carets moved through [op]; with [restrictMode] carets that came together are merged. A caret stays before text
   * inserted exactly at it (the editor's own edits then place their carets themselves).
   */
  fun edit(op: Operation, restrictMode: Boolean = false): MultiCaretData {
    val moved = carets.map { it.move(transformOnto(it.position, op, Sticky.LEFT)) }
    return MultiCaretData().addCarets(if (restrictMode) mergeCaretsBeforeMoves(moved) else moved)
  }

  override fun equals(other: Any?): Boolean = other is MultiCaretData && other.caretsById == caretsById
  override fun hashCode(): Int = caretsById.hashCode()
  override fun toString(): String = "MultiCaretData($carets)"
}

interface MultiCaret {
  val multiCaretData: MultiCaretData
  val carets: List<Caret>
  val primaryCaret: Caret
  val meta: BoundedOpenMap<MultiCaretMeta, Any?>
}

interface MutableMultiCaret : MultiCaret {
  override val meta: MutableBoundedOpenMap<MultiCaretMeta, Any?>
  override var primaryCaret: Caret
  /** Adds carets at [positions], merged with the ones there; returns the caret holding the last position. */
  fun addCarets(positions: List<CaretPosition>): Caret
  fun removeCarets(carets: Collection<Caret>)
  /** Moves the given carets (by id), merging those that meet. */
  fun moveCarets(moves: List<Caret>)
}

data class SimpleMultiCaretState(
  override val multiCaretData: MultiCaretData,
  val primaryCaretId: CaretId?,
  override val meta: BoundedOpenMap<MultiCaretMeta, Any?> = BoundedOpenMap.empty(),
) : MultiCaret {
  override val carets: List<Caret> get() = multiCaretData.carets
  override val primaryCaret: Caret get() = multiCaretData.caretsById[primaryCaretId] ?: multiCaretData.sortedCarets.last()
}

/** Every caret of [multiCaret], with the given moves in place of the carets they move. */
fun exhaustiveMoves(multiCaret: MultiCaret, moves: List<Caret>): List<Caret> {
  val byId = moves.associateBy { it.caretId }
  return multiCaret.carets.map { byId[it.caretId] ?: it } + moves.filter { m -> multiCaret.carets.none { it.caretId == m.caretId } }
}

/**
 * Carets at one offset, or whose selections overlap, or that sit inside another's selection, become one caret
 * holding the union of their selections; the id of the one listed first is kept.
 */
fun mergeCaretsBeforeMoves(carets: List<Caret>): List<Caret> {
  val order = carets.withIndex().associate { (i, c) -> c.caretId to i }
  val result = ArrayList<Pair<Int, Caret>>()
  for ((i, c) in carets.withIndex().sortedWith(compareBy({ it.value.selectionStart }, { it.value.offset }))) {
    val last = result.lastOrNull()?.second
    if (last != null && (c.selectionStart < last.selectionEnd || c.offset == last.offset)) {
      val start = minOf(last.selectionStart, c.selectionStart)
      val end = maxOf(last.selectionEnd, c.selectionEnd)
      val wide = if (c.selection.length > last.selection.length) c else last
      val offset = if (wide.hasSelection() && wide.offset == wide.selectionStart) start else if (wide.hasSelection()) end else c.offset
      val keep = if (order.getValue(last.caretId) <= i) last else c
      result[result.size - 1] = minOf(result.last().first, i) to keep.move(CaretPosition(offset, start, end))
    }
    else result += i to c
  }
  return result.sortedBy { it.first }.map { it.second }
}
