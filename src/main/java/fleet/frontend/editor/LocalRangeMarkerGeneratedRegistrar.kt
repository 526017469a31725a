/*
 * Registers the rhizomedb schema for LocalRangeMarker. It declares RetractableEntity and
 * LocalRangeMarker as superclasses, attaches each property to its attribute if that attribute is
 * already known, and declares the document and rangeMarkerId attributes by name with their schema
 * flags. It then returns a factory holding both attribute ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object LocalRangeMarkerGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(LocalRangeMarker::class)
    RTfindAttribute(LocalRangeMarker::rangeMarkerId)?.let { RTaddPropertyToAttribute(it, LocalRangeMarker::rangeMarkerId) }
    RTfindAttribute(LocalRangeMarker::document)?.let { RTaddPropertyToAttribute(it, LocalRangeMarker::document) }
    RTdeclareAttribute(LocalRangeMarker::document, "fleet.frontend.editor.LocalRangeMarker/document",
                       RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(LocalRangeMarker::rangeMarkerId, "fleet.frontend.editor.LocalRangeMarker/rangeMarkerId",
                       RTSchemaConstructor(false, false, true, true, false, false, true, false))
    // Both lookups come after the declarations above, and the non-null assertions rely on that
    // order to find each attribute.
    return LocalRangeMarkerGeneratedSchema(RTfindAttribute(LocalRangeMarker::document)!!,
                                           RTfindAttribute(LocalRangeMarker::rangeMarkerId)!!)
  }

}
