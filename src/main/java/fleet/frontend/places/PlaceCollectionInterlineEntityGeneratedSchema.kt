/*
 * Holds the four attribute ids and creates entity instances, passing itself in so each instance
 * can resolve its attributes.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class PlaceCollectionInterlineEntityGeneratedSchema(
  val editorAttr: Long,
  val interlineIdAttr: Long,
  val lineBasedHeightAttr: Long,
  val placeCollectionAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    val entity = PlaceCollectionInterlineEntityGeneratedImpl(eid, initialized, this)
    return entity
  }
}
