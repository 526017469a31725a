/*
 * Entity tying a range marker id to its document. It resolves the marker's current text range on
 * demand and removes the marker from the document's local anchor storage when the entity is
 * retracted.
 */
package fleet.frontend.editor

import andel.editor.RangeMarkerId
import andel.text.TextRange
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.exists
import fleet.common.document.DocumentEntity
import fleet.common.document.localAnchorStorage
import fleet.common.document.resolveRangeMarker

interface LocalRangeMarker: RetractableEntity {

  @Indexed
  @Unique
  var rangeMarkerId: RangeMarkerId

  @CascadeDeleteBy
  var document: DocumentEntity

  /**
   * Throws IllegalArgumentException when the document can no longer resolve the marker id.
   */
  fun getRange(): TextRange = requireNotNull(document.resolveRangeMarker(rangeMarkerId))

  override fun onRetract(): RetractableEntity.Callback {
    // Values are read before the callback runs. The callback checks that the document still
    // exists, since it may have been retracted as well.
    val document = document
    val id = rangeMarkerId
    return RetractableEntity.Callback {
      if (document.exists()) {
        document.localAnchorStorage = document.localAnchorStorage.removeRangeMarker(id)
      }
    }
  }
}
