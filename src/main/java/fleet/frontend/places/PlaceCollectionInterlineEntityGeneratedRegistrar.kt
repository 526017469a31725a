/*
 * Registers the schema for place-collection interlines. It declares the supertypes and binds the
 * inherited editor, interlineId and lineBasedHeight attributes to this interface's properties. It
 * also declares the placeCollection attribute, then returns a factory holding all four attribute
 * ids.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.editor.components.EditorInterlineEntity

internal object PlaceCollectionInterlineEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    this.RTsuperclass(RetractableEntity::class)
    this.RTsuperclass(EditorInterlineEntity::class)
    this.RTsuperclass(PlaceCollectionInterlineEntity::class)
    // If placeCollection is not registered yet, the lookup returns null and this binding is
    // skipped; the attribute is declared further down.
    this.RTfindAttribute(PlaceCollectionInterlineEntity::placeCollection)?.let {
      this.RTaddPropertyToAttribute(it,
                                    PlaceCollectionInterlineEntity::placeCollection)
    }
    this.RTfindAttribute(EditorInterlineEntity::interlineId)?.let {
      this.RTaddPropertyToAttribute(it, PlaceCollectionInterlineEntity::interlineId)
    }
    this.RTfindAttribute(EditorInterlineEntity::lineBasedHeight)?.let {
      this.RTaddPropertyToAttribute(it, PlaceCollectionInterlineEntity::lineBasedHeight)
    }
    // Each inherited attribute is looked up by its EditorInterlineEntity property and then also
    // bound to the matching property of this interface.
    this.RTfindAttribute(EditorInterlineEntity::editor)?.let {
      this.RTaddPropertyToAttribute(it, PlaceCollectionInterlineEntity::editor)
    }
    // The attribute is declared under a name of the form type/property.
    this.RTdeclareAttribute(
      PlaceCollectionInterlineEntity::placeCollection,
      "fleet.frontend.places.PlaceCollectionInterlineEntity/placeCollection",
      RTSchemaConstructor(false, true, false, false, false, true, true, false))
    // The argument order must match the schema's parameters (editor, interlineId, lineBasedHeight,
    // placeCollection); if any lookup returns null, !! throws NullPointerException.
    return PlaceCollectionInterlineEntityGeneratedSchema(
      this.RTfindAttribute(EditorInterlineEntity::editor)!!,
      this.RTfindAttribute(EditorInterlineEntity::interlineId)!!,
      this.RTfindAttribute(EditorInterlineEntity::lineBasedHeight)!!,
      this.RTfindAttribute(PlaceCollectionInterlineEntity::placeCollection)!!)
  }
}
