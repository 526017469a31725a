/*
 * Registers the ApplicationEntity schema. It names ApplicationEntity as the superclass, then links
 * each property to an attribute that already exists. Next it declares the two attributes under
 * their qualified names. Finally it returns a schema built from the ids of those attributes.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ApplicationEntityGeneratedRegistrar : SchemaRegistrar {
  @Suppress("ReplaceArrayEqualityOpWithArraysEquals")
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, fleet.frontend.ApplicationEntity::class)
    // If an attribute for hostId is already known, the property is attached to it; the safe call
    // skips this step when none is found.
    run {
      (RTfindAttribute(this, fleet.frontend.ApplicationEntity::hostId) as Long?)?.let { RTaddPropertyToAttribute(this, it, fleet.frontend.ApplicationEntity::hostId) }
    }
    run {
      (RTfindAttribute(this, fleet.frontend.ApplicationEntity::localServicesHostId) as Long?)?.let { RTaddPropertyToAttribute(this, it, fleet.frontend.ApplicationEntity::localServicesHostId) }
    }
    RTdeclareAttribute_fnNvajE(
      this,
      fleet.frontend.ApplicationEntity::hostId,
      "fleet.frontend.ApplicationEntity/hostId",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute_fnNvajE(
      this,
      fleet.frontend.ApplicationEntity::localServicesHostId,
      "fleet.frontend.ApplicationEntity/localServicesHostId",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    // The non-null casts require both attributes to be findable after the declarations above;
    // otherwise this throws.
    return ApplicationEntityGeneratedSchema((RTfindAttribute(this, fleet.frontend.ApplicationEntity::hostId) as Long), (RTfindAttribute(this, fleet.frontend.ApplicationEntity::localServicesHostId) as Long))
  }
}
