package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.RetractableEntity

import fleet.common.places.PlaceCollectionEntity
import fleet.frontend.editor.components.EditorInterlineEntity

public interface PlaceCollectionInterlineEntity : EditorInterlineEntity {
  @CascadeDeleteBy
  public var placeCollection: PlaceCollectionEntity

  /**
   * Keeps the inherited retract callback; the implementing class reaches it through a qualified
   * super.
   */
  override fun onRetract(): RetractableEntity.Callback {
    return super.onRetract()
  }
}
