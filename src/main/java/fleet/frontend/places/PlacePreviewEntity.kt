package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity

import fleet.common.places.PlaceEntity

/**
 * Represents a preview of a place.
 */
interface PlacePreviewEntity : Entity {
  /**
   * Non-null, so every preview must reference a place.
   */
  @CascadeDeleteBy
  var place: PlaceEntity
}
