package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Many

import fleet.common.places.PlaceCollectionEntity
import fleet.common.places.PlaceEntity
import fleet.frontend.editor.SearchMode
import fleet.frontend.editor.TextSearchQuery
import fleet.frontend.layout.ToolEntity

interface SearchViewEntity : ToolEntity {
  var query: TextSearchQuery
  var replacement: String
  var mode: SearchMode
  @CascadeDeleteBy
  var results: PlaceCollectionEntity?
  @Many
  var selectedPlaces: Set<PlaceEntity>
  var error: String?
  var requestId: Int
  companion object {
    /**
     * Cap on results for a partial search.
     */
    const val PARTIAL_SEARCH_LIMIT = 1000
    /**
     * Int.MAX_VALUE leaves a full search with no practical cap.
     */
    const val FULL_SEARCH_LIMIT = Int.MAX_VALUE
  }
}
