/*
 * Declares the stored shape of a search tool: query, replacement, mode, error, request id, a
 * results collection and the selected places. It also adds two helpers that turn a
 * FindInPathItem.Match into an absolute text range or a TextMatch.
 */
package fleet.frontend.places

import andel.text.TextRange

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Many

import fleet.api.FileDescriptor
import fleet.api.TextMatch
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
    const val PARTIAL_SEARCH_LIMIT = 1000
    /**
     * Int.MAX_VALUE sets no practical cap, while PARTIAL_SEARCH_LIMIT stops at 1000.
     */
    const val FULL_SEARCH_LIMIT = Int.MAX_VALUE
  }
}

/**
 * The match bounds are relative to their line, so both get lineStartOffset added. For example, a
 * line starting at 120 with a match from 4 to 9 gives the range 120+4=124 to 120+9=129.
 */
public val FindInPathItem.Match.textRange: TextRange
  get() = TextRange(lineStartOffset + lineMatchStart, lineStartOffset + lineMatchEnd)

/**
 * This returns null unless the descriptor is a FileDescriptor.Address, because only that case
 * supplies the path a TextMatch needs.
 */
public fun FindInPathItem.Match.toTextMatch(): TextMatch? =
  (fileDescriptor as? FileDescriptor.Address)?.let { fd ->
    TextMatch(fd.fileAddress.path, linePreview, lineNumber, lineStartOffset, lineMatchStart, lineMatchEnd)
  }
