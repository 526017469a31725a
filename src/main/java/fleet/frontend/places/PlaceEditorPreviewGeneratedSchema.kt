/*
 * Factory that creates PlaceEditorPreview instances bound to the place and editorLayout attribute
 * ids found at registration.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class PlaceEditorPreviewGeneratedSchema(val placeAttr: Long, val editorLayoutAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity {
        return PlaceEditorPreviewGeneratedImpl(eid, initialized, this)
    }
}
