/*
 * Sets up the LocalExecService entity schema on a SchemaBuilder. It registers the entity's
 * supertypes, binds each inherited attribute to the LocalExecService property of the same name,
 * and returns a LocalExecServiceGeneratedSchema holding the six attribute ids. Both the binding
 * and the final lookup go through RTfindAttribute on the same builder.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

import fleet.common.ExecService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object LocalExecServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered one call each, from DurableEntity through to LocalExecService
    // itself.
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, HostServiceEntity::class)
    RTsuperclass(this, ExecService::class)
    RTsuperclass(this, LocalExecService::class)
    // Bind the inherited attributes to the matching LocalExecService properties
    RTfindAttribute(this, ServiceEntity::api)?.let {
      // If the attribute is not found, the lookup returns null and ?.let skips the binding without
      // error.
      RTaddPropertyToAttribute(this, it, LocalExecService::api)
    }
    RTfindAttribute(this, HostServiceEntity::os)?.let {
      RTaddPropertyToAttribute(this, it, LocalExecService::os)
    }
    RTfindAttribute(this, ServiceEntity::provider)?.let {
      RTaddPropertyToAttribute(this, it, LocalExecService::provider)
    }
    RTfindAttribute(this, HostServiceEntity::servingHost)?.let {
      RTaddPropertyToAttribute(this, it, LocalExecService::servingHost)
    }
    RTfindAttribute(this, DurableEntity::storageKey)?.let {
      RTaddPropertyToAttribute(this, it, LocalExecService::storageKey)
    }
    RTfindAttribute(this, DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, LocalExecService::uid)
    }
    // Unlike the bindings above, these lookups use !!, so registration throws NullPointerException
    // if any of the six attributes is not found. The argument order must match the schema
    // constructor's order: storageKey, uid, api, provider, os, servingHost.
    return LocalExecServiceGeneratedSchema(
      RTfindAttribute(this, DurableEntity::storageKey)!!,
      RTfindAttribute(this, DurableEntity::uid)!!,
      RTfindAttribute(this, ServiceEntity::api)!!,
      RTfindAttribute(this, ServiceEntity::provider)!!,
      RTfindAttribute(this, HostServiceEntity::os)!!,
      RTfindAttribute(this, HostServiceEntity::servingHost)!!
    )
  }
}
