/*
 * Stores caret positions as anchors, plus range markers for any selections, in a document's local
 * anchor storage, and rebuilds caret positions from those ids. Creating them needs a ChangeScope
 * and yields an entity that holds the id pairs.
 */
package fleet.frontend.navigation

import andel.editor.AnchorId
import andel.editor.CaretPosition
import andel.editor.RangeMarkerId
import andel.operation.Sticky
import fleet.common.document.DocumentEntity
import fleet.common.document.ensureLocalAnchorStorageCreated
import fleet.common.document.getLocalAnchorStorage
import fleet.common.document.resolveAnchor
import fleet.common.document.resolveRangeMarker
import fleet.common.document.setLocalAnchorStorage
import fleet.kernel.ChangeScope
import fleet.util.UID

fun resolveDurableCaretPosition(
  document: DocumentEntity,
  anchorId: AnchorId,
  rangeId: RangeMarkerId?,
): CaretPosition? {
  // Returns null when the anchor no longer resolves; a missing or unresolved range marker
  // collapses the selection to the offset, so offset 7 gives selection 7..7.
  val offset = document.resolveAnchor(anchorId)
  val selectionRange = rangeId?.let { document.resolveRangeMarker(it) }
  return offset?.let { offset ->
    CaretPosition(
      offset = offset,
      selectionStart = selectionRange?.start ?: offset,
      selectionEnd = selectionRange?.end ?: offset
    )
  }
}

fun ChangeScope.createDurableCaretPositions(document: DocumentEntity, caretPositions: List<CaretPosition>, place: NavigationHistoryEntryEntity): DurableCaretPositionsEntity {
  document.ensureLocalAnchorStorageCreated()
  val anchorIdsWithPositions = caretPositions.map {
    AnchorId(UID.random()) to it
  }.map { (anchorId, position) ->
    val rangeId = if (position.hasSelection()) {
      RangeMarkerId(UID.random())
    } else {
      null
    }
    Pair(anchorId, rangeId) to position
  }
  // Storage values are chained through the add calls and written back once at the end.
  var anchorStorage = document.getLocalAnchorStorage()
  anchorIdsWithPositions.forEach { (ids, position) ->
    val (anchorId, rangeId) = ids
    anchorStorage = if (rangeId != null) {
      anchorStorage.addAnchor(anchorId, position.offset, Sticky.LEFT)
        .addRangeMarker(rangeId, position.selectionStart, position.selectionEnd, true, true)
    } else {
      anchorStorage.addAnchor(anchorId, position.offset, Sticky.LEFT)
    }
  }
  document.setLocalAnchorStorage(anchorStorage)
  return new(DurableCaretPositionsEntity::class) {
    // Only id pairs are kept; offsets come back through resolveDurableCaretPosition.
    this.anchors = anchorIdsWithPositions.map { it.first }.toSet()
    this.document = document
    this.place = place
  }
}
