/*
 * Registers the database schema for the shared-places interline entity and returns the schema
 * object that later serves as its entity factory. It first names the supertypes, then links each
 * property to an attribute if one already exists, then declares the entity's own three attributes.
 * Finally it looks up all five ids to build the schema. The order matters because the closing
 * lookups use !!, so every attribute must exist by then.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

public object SharedPlacesCollectionInterlineEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    `RTsuperclass`(DurableEntity::class)
    `RTsuperclass`(SharedEntity::class)
    `RTsuperclass`(SharedPlacesCollectionInterlineEntity::class)
    // These lookups may return null before the declarations below run; the ?.let then skips
    // binding instead of failing.
    `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::user)?.let {
      `RTaddPropertyToAttribute`(it, SharedPlacesCollectionInterlineEntity::user)
    }
    `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::placeCollection)?.let {
      `RTaddPropertyToAttribute`(it, SharedPlacesCollectionInterlineEntity::placeCollection)
    }
    `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::sharedRangeMarker)?.let {
      `RTaddPropertyToAttribute`(it, SharedPlacesCollectionInterlineEntity::sharedRangeMarker)
    }
    // storageKey and uid are looked up under DurableEntity and are not declared here, so they must
    // already exist from that type's registration.
    `RTfindAttribute`(DurableEntity::storageKey)?.let {
      `RTaddPropertyToAttribute`(it, SharedPlacesCollectionInterlineEntity::storageKey)
    }
    `RTfindAttribute`(DurableEntity::uid)?.let {
      `RTaddPropertyToAttribute`(it, SharedPlacesCollectionInterlineEntity::uid)
    }
    // placeCollection and sharedRangeMarker are declared with backRef = true, while user below has
    // backRef = false; all three are optional, single-valued and have no default.
    `RTdeclareAttribute`(
      SharedPlacesCollectionInterlineEntity::placeCollection,
      "fleet.frontend.places.SharedPlacesCollectionInterlineEntity/placeCollection",
      `RTSchemaConstructor`(keyPart = false, optional = true, repeated = false,
          hasDefault = false, cardMany = false, backRef = true, integrateIndependent =
          true, associated = false)
    )
    `RTdeclareAttribute`(
      SharedPlacesCollectionInterlineEntity::sharedRangeMarker,
      "fleet.frontend.places.SharedPlacesCollectionInterlineEntity/sharedRangeMarker",
      `RTSchemaConstructor`(keyPart = false, optional = true, repeated = false,
          hasDefault = false, cardMany = false, backRef = true, integrateIndependent =
          true, associated = false)
    )
    `RTdeclareAttribute`(
      SharedPlacesCollectionInterlineEntity::user,
      "fleet.frontend.places.SharedPlacesCollectionInterlineEntity/user",
      `RTSchemaConstructor`(keyPart = false, optional = true, repeated = false,
          hasDefault = false, cardMany = false, backRef = false, integrateIndependent =
          true, associated = false)
    )
    // Argument order must match the schema constructor: storageKey, uid, placeCollection,
    // sharedRangeMarker, user. A swap would make the Impl read the wrong attribute.
    return SharedPlacesCollectionInterlineEntityGeneratedSchema(
      `RTfindAttribute`(DurableEntity::storageKey)!!,
      `RTfindAttribute`(DurableEntity::uid)!!,
      `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::placeCollection)!!,
      `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::sharedRangeMarker)!!,
      `RTfindAttribute`(SharedPlacesCollectionInterlineEntity::user)!!,
    )
  }
}
