/*
 * Registers FrontendEntity's schema with a SchemaBuilder and returns the factory for its entity
 * objects. It sets the superclass, links each property to an attribute if one already exists,
 * declares both attributes under their string names, then looks them up again to build
 * FrontendEntityGeneratedSchema.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object FrontendEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(FrontendEntity::class)

    RTfindAttribute(FrontendEntity::howToConnect)?.let { attr ->
      RTaddPropertyToAttribute(attr, FrontendEntity::howToConnect)
    }

    RTfindAttribute(FrontendEntity::shipId)?.let { attr ->
      RTaddPropertyToAttribute(attr, FrontendEntity::shipId)
    }

    // This declaration differs from shipId's only in the seventh flag, which is false here and
    // true there.
    RTdeclareAttribute(FrontendEntity::howToConnect, "fleet.frontend.FrontendEntity/howToConnect", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
    ))

    RTdeclareAttribute(FrontendEntity::shipId, "fleet.frontend.FrontendEntity/shipId", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))

    // The lookups come after the declarations, so the !! expects both attributes to be found by
    // now, and throws if either is missing.
    val factory = FrontendEntityGeneratedSchema(
      RTfindAttribute(FrontendEntity::howToConnect)!!,

      RTfindAttribute(FrontendEntity::shipId)!!,

    )
    return factory
  }

}
