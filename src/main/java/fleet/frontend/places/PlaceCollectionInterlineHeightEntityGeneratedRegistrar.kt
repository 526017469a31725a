/*
 * Builds the database schema for PlaceCollectionInterlineHeightEntity. It records the entity's
 * supertypes, links its properties to attributes that already exist, and declares the entity's own
 * lineBasedHeight attribute. It then returns a schema object holding the three attribute ids that
 * the Impl class uses for its reads and writes.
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

import fleet.kernel.DurableEntity

object PlaceCollectionInterlineHeightEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, DurableEntity::class)
        RTsuperclass(this, PlaceCollectionInterlineHeightEntity::class)
        // Bind already known attributes to this entity's properties
        val lineBasedHeightAttr = RTfindAttribute(this, PlaceCollectionInterlineHeightEntity::lineBasedHeight)
        // A null result means no attribute exists yet for this property, and linking is skipped.
        if (lineBasedHeightAttr != null) {
            RTaddPropertyToAttribute(this, lineBasedHeightAttr, PlaceCollectionInterlineHeightEntity::lineBasedHeight)
        }
        val storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)
        if (storageKeyAttr != null) {
            RTaddPropertyToAttribute(this, storageKeyAttr, PlaceCollectionInterlineHeightEntity::storageKey)
        }
        val uidAttr = RTfindAttribute(this, DurableEntity::uid)
        if (uidAttr != null) {
            RTaddPropertyToAttribute(this, uidAttr, PlaceCollectionInterlineHeightEntity::uid)
        }
        RTdeclareAttribute_fnNvajE(this, PlaceCollectionInterlineHeightEntity::lineBasedHeight, "fleet.frontend.places.PlaceCollectionInterlineHeightEntity/lineBasedHeight", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        // Each lookup ends in !!, so registration throws if DurableEntity's storageKey or uid
        // attribute has not been declared beforehand. The lineBasedHeight lookup is expected to
        // resolve, since that attribute was declared on the line above.
        return PlaceCollectionInterlineHeightEntityGeneratedSchema(RTfindAttribute(this, DurableEntity::storageKey)!!, RTfindAttribute(this, DurableEntity::uid)!!, RTfindAttribute(this, PlaceCollectionInterlineHeightEntity::lineBasedHeight)!!)
    }
}
