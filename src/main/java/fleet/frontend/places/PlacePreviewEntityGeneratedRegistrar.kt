/*
 * Registers the base PlacePreviewEntity schema. It declares the place attribute under a fixed
 * qualified name and returns a schema holding its id, which subtypes such as PlaceEditorPreview
 * look up for their own place property.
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

object PlacePreviewEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, PlacePreviewEntity::class)
        // Bind an already known attribute to this entity's property
        val placeAttr = RTfindAttribute(this, PlacePreviewEntity::place)
        if (placeAttr != null) {
            RTaddPropertyToAttribute(this, placeAttr, PlacePreviewEntity::place)
        }
        RTdeclareAttribute_fnNvajE(this, PlacePreviewEntity::place, "fleet.frontend.places.PlacePreviewEntity/place", RTSchemaConstructor(false, true, false, false, false, true, true, false))
        // The lookup is expected to resolve because place was declared just above; the !! throws
        // otherwise.
        return PlacePreviewEntityGeneratedSchema(RTfindAttribute(this, PlacePreviewEntity::place)!!)
    }
}
