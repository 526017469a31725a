/*
 * Implements PlaceEditorPreview by reading and writing its place and editorLayout through
 * RTget/RTset, using the attribute ids from its schema. Results are cast straight to the declared
 * non-null types.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.places.PlaceEntity
import fleet.frontend.editor.EditorLayoutEntity

class PlaceEditorPreviewGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: PlaceEditorPreviewGeneratedSchema) : BaseEntity(eid, PlaceEditorPreview::class, initialized), PlaceEditorPreview {
    /**
     * place is the attribute inherited from PlacePreviewEntity; registration looks it up under
     * that interface's property.
     */
    override var place: PlaceEntity
        get() {
            return RTget(this, entitySchema.placeAttr) as PlaceEntity
        }
        set(entity) {
            RTset(this, entitySchema.placeAttr, entity)
        }

    override var editorLayout: EditorLayoutEntity
        get() {
            return RTget(this, entitySchema.editorLayoutAttr) as EditorLayoutEntity
        }
        set(entity) {
            RTset(this, entitySchema.editorLayoutAttr, entity)
        }
}
