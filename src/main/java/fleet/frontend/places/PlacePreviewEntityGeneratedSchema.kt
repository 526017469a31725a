/*
 * Factory that wraps an entity id in a PlacePreviewEntityGeneratedImpl carrying this schema's
 * place attribute id.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class PlacePreviewEntityGeneratedSchema(val placeAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity {
        return PlacePreviewEntityGeneratedImpl(eid, initialized, this)
    }
}
