/*
 * Links a navigation history entry to anchors kept in a document's local anchor storage, so that
 * caret positions can follow edits. On retraction it first resolves every anchor to its current
 * position. A callback then removes those anchors and range markers from storage and replaces the
 * entry's anchors parameter with plain caret positions.
 */
package fleet.frontend.navigation

import andel.editor.AnchorId
import andel.editor.RangeMarkerId
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Many
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists
import fleet.common.document.DocumentEntity
import fleet.common.document.localAnchorStorage

interface DurableCaretPositionsEntity : RetractableEntity {
  @CascadeDeleteBy
  var place: NavigationHistoryEntryEntity

  @Many
  var anchors: Set<Pair<AnchorId, RangeMarkerId?>>

  @CascadeDeleteBy
  var document: DocumentEntity

  override fun onRetract(): RetractableEntity.Callback? {
    val place = place
    val document = document
    val anchors = anchors
    // This runs before the callback removes the anchors from storage. Any anchor that no longer
    // resolves is left out.
    val lastSeenPositions = anchors.mapNotNull { (anchorId, rangeMarkerId) ->
      resolveDurableCaretPosition(document, anchorId, rangeMarkerId)
    }
    return RetractableEntity.Callback {
      // The document or the history entry may already be gone when the callback runs, so each is
      // checked before it is written.
      if (document.exists()) {
        val localAnchorStorage = anchors.fold(document.localAnchorStorage) { storage, (anchorId, rangeMarkerId) ->
          if (rangeMarkerId == null) {
            storage.removeAnchor(anchorId)
          }
          else {
            storage.removeAnchor(anchorId).removeRangeMarker(rangeMarkerId)
          }
        }
        document.localAnchorStorage = localAnchorStorage
      }
      if (place.exists()) {
        place.parameters = place.parameters.update {
          remove(NavigationParameters.anchors)
          set(NavigationParameters.caretPositions, lastSeenPositions)
        }
      }
    }
  }
}
