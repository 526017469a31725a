// Stand-in for fleet.common.places: found places (search results, usages) grouped in collections filled by sessions.
package fleet.common.places

import andel.text.TextRange
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Many
import fleet.api.FileDescriptor
import fleet.kernel.SharedEntity
import fleet.util.UID

interface PlaceEntity : SharedEntity {
  var fileDescriptor: FileDescriptor
  var start: Long
  var end: Long
  var originalLine: Long?
  var lineStartOffset: Long?
  var requiresOffsetsPatching: Boolean
}

val PlaceEntity.textRange: TextRange get() = TextRange(start, end)

interface PlaceCollectionSessionEntity : SharedEntity {
  @Many @Indexed var places: Set<PlaceEntity>
  var complete: Boolean
  var hasIndexingService: Boolean
}

interface PlaceCollectionEntity : SharedEntity {
  override var uid: UID
  var initiator: String
  var subject: String
  @Indexed @CascadeDeleteBy var session: PlaceCollectionSessionEntity
}

/** A filter the user can switch on for places of one kind. */
interface PlacesFilterEntity : Entity {
  var name: String
  var enabled: Boolean
}
