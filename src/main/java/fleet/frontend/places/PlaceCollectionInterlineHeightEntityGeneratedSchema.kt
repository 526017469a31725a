/*
 * Holds the attribute ids produced by the registrar and acts as the factory that wraps an entity
 * id in an Impl sharing those ids.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class PlaceCollectionInterlineHeightEntityGeneratedSchema(val storageKeyAttr: Long, val uidAttr: Long, val lineBasedHeightAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity {
        return PlaceCollectionInterlineHeightEntityGeneratedImpl(eid, initialized, this)
    }
}
