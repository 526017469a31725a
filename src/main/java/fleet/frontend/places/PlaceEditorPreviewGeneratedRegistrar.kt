/*
 * Registers PlaceEditorPreview as a subtype of PlacePreviewEntity and links its properties to
 * attributes that already exist. It declares its own editorLayout attribute and returns a schema
 * with the place and editorLayout attribute ids.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object PlaceEditorPreviewGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, PlacePreviewEntity::class)
        RTsuperclass(this, PlaceEditorPreview::class)
        // Bind already known attributes to this entity's properties
        val editorLayoutAttr = RTfindAttribute(this, PlaceEditorPreview::editorLayout)
        if (editorLayoutAttr != null) {
            RTaddPropertyToAttribute(this, editorLayoutAttr, PlaceEditorPreview::editorLayout)
        }
        // place is looked up under PlacePreviewEntity, not this interface, so this entity shares
        // the attribute declared there.
        val placeAttr = RTfindAttribute(this, PlacePreviewEntity::place)
        if (placeAttr != null) {
            RTaddPropertyToAttribute(this, placeAttr, PlaceEditorPreview::place)
        }
        RTdeclareAttribute_fnNvajE(this, PlaceEditorPreview::editorLayout, "fleet.frontend.places.PlaceEditorPreview/editorLayout", RTSchemaConstructor(false, true, false, false, true, true, true, false))
        // The place lookup must succeed, so PlacePreviewEntity's registration has to run first, or
        // the !! throws.
        return PlaceEditorPreviewGeneratedSchema(RTfindAttribute(this, PlacePreviewEntity::place)!!, RTfindAttribute(this, PlaceEditorPreview::editorLayout)!!)
    }
}
