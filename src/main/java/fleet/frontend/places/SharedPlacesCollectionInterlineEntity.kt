package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDeleteBy

import fleet.common.document.SharedRangeMarker
import fleet.common.places.PlaceCollectionEntity
import fleet.common.user.UserEntity
import fleet.kernel.SharedEntity

/**
 * Entity that connects one place collection of a single user with shared (remote) range marker.
 */
public interface SharedPlacesCollectionInterlineEntity: SharedEntity {
  /**
   * Deleting the referenced place collection also deletes this link entity.
   */
  @CascadeDeleteBy
  public var placeCollection: PlaceCollectionEntity

  /**
   * This entity is likewise deleted when its shared range marker is deleted.
   */
  @CascadeDeleteBy
  public var sharedRangeMarker: SharedRangeMarker

  public var user: UserEntity
}
