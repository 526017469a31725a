/*
 * Carries the five attribute ids the registrar resolves and, as the EntityFactory, wraps each
 * entity id in an Impl that reads and writes through those ids.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class SharedPlacesCollectionInterlineEntityGeneratedSchema(
  public val storageKeyAttr: Long,
  public val uidAttr: Long,
  public val placeCollectionAttr: Long,
  public val sharedRangeMarkerAttr: Long,
  public val userAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      SharedPlacesCollectionInterlineEntityGeneratedImpl(eid, initialized, this)
}
