/*
 * Describes a tool entity that refers to a place collection and carries a flag that switches
 * grouping on or off.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDeleteBy

import fleet.common.places.PlaceCollectionEntity
import fleet.frontend.layout.ToolEntity

interface PlacesViewEntity : ToolEntity {
    @CascadeDeleteBy
    var placeCollection: PlaceCollectionEntity?

    /**
     * Enables or disables the grouping functionality.
     */
    var allowGrouping: Boolean
}
