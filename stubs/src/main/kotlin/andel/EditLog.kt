// Stand-in for the text engine's edit history pieces: edit log, anchors and range markers, captured offsets.
package andel

import andel.editor.AnchorId
import andel.editor.Document
import andel.editor.RangeMarkerId
import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.compose
import andel.operation.transformOnto
import andel.text.TextRange
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/** Every operation applied to a document, in order; [timestamp] counts them. */
class EditLog private constructor(val ops: PersistentList<Operation>) {
  val timestamp: Long get() = ops.size.toLong()
  fun append(op: Operation): EditLog = EditLog(ops.add(op))
  /** The operations applied since [timestamp], composed into one. */
  fun since(timestamp: Long): Operation =
    ops.subList(timestamp.toInt().coerceIn(0, ops.size), ops.size).fold(Operation.empty()) { acc, op -> compose(acc, op) }

  override fun toString(): String = "EditLog($timestamp)"

  companion object {
    fun empty(): EditLog = EditLog(persistentListOf())
  }
}

/** The operation that takes a text from the state of [before] to that of [after] (a later state of the same log). */
fun bridge(before: EditLog, after: EditLog): Operation = after.since(before.timestamp)

/** Offsets (anchors) and ranges (range markers) that follow the edits of a document. */
data class AnchorStorage(
  val anchors: Map<AnchorId, Pair<Long, Sticky>> = emptyMap(),
  val rangeMarkers: Map<RangeMarkerId, RangeMarker> = emptyMap(),
) {
  data class RangeMarker(val range: TextRange, val closedLeft: Boolean, val closedRight: Boolean)

  fun addAnchor(id: AnchorId, offset: Long, sticky: Sticky): AnchorStorage = copy(anchors = anchors + (id to (offset to sticky)))
  fun removeAnchor(id: AnchorId): AnchorStorage = copy(anchors = anchors - id)
  fun addRangeMarker(id: RangeMarkerId, start: Long, end: Long, closedLeft: Boolean, closedRight: Boolean): AnchorStorage =
    copy(rangeMarkers = rangeMarkers + (id to RangeMarker(TextRange(start, end), closedLeft, closedRight)))
  fun removeRangeMarker(id: RangeMarkerId): AnchorStorage = copy(rangeMarkers = rangeMarkers - id)
  fun resolveAnchor(id: AnchorId): Long? = anchors[id]?.first
  fun resolveRangeMarker(id: RangeMarkerId): TextRange? = rangeMarkers[id]?.range

  /** Moves every anchor and marker through [op]; closed ends take in text inserted at them. */
  fun edit(op: Operation): AnchorStorage = AnchorStorage(
    anchors.mapValues { (_, v) -> transformOnto(v.first, op, v.second) to v.second },
    rangeMarkers.mapValues { (_, m) ->
      val start = transformOnto(m.range.start, op, if (m.closedLeft) Sticky.LEFT else Sticky.RIGHT)
      val end = transformOnto(m.range.end, op, if (m.closedRight) Sticky.RIGHT else Sticky.LEFT)
      m.copy(range = TextRange(start, maxOf(start, end)))
    },
  )

  companion object {
    fun empty(): AnchorStorage = AnchorStorage()
  }
}

/** An offset of a document taken at one state of its edit log. */
data class CapturedOffset(val offset: Long, val editLog: EditLog, val sticky: Sticky = Sticky.LEFT)

fun captureOffset(document: Document, offset: Long, sticky: Sticky = Sticky.LEFT): CapturedOffset =
  CapturedOffset(offset, document.editLog, sticky)

/** Where a captured offset is in the document now. */
fun rebase(captured: CapturedOffset, document: Document): Long =
  transformOnto(captured.offset, bridge(captured.editLog, document.editLog), captured.sticky)
