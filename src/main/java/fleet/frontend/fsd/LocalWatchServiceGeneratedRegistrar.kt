/*
 * Registers LocalWatchService with a rhizomedb SchemaBuilder and returns the factory that builds
 * its entities. The registrar declares no attributes of its own. It names the class and its
 * supertypes, binds the LocalWatchService properties to six attributes inherited from
 * DurableEntity, ServiceEntity and HostServiceEntity, and then packs those attribute ids into a
 * LocalWatchServiceGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.WatchService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object LocalWatchServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Passes the class, and each supertype whose attributes it inherits, to RTsuperclass, from
    // DurableEntity down to LocalWatchService itself.
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, HostServiceEntity::class)
    RTsuperclass(this, WatchService::class)
    RTsuperclass(this, LocalWatchService::class)
    // Bind attributes declared on supertypes to the matching LocalWatchService properties
    run {
      // A null lookup only skips the binding here. The same lookup is repeated with !! at the
      // return, so an inherited attribute not yet present in this builder ends in a
      // NullPointerException there.
      val inheritedProperty = RTfindAttribute(this, ServiceEntity::api)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::api)
    }
    run {
      val inheritedProperty = RTfindAttribute(this, HostServiceEntity::os)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::os)
    }
    run {
      val inheritedProperty = RTfindAttribute(this, ServiceEntity::provider)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::provider)
    }
    run {
      val inheritedProperty = RTfindAttribute(this, HostServiceEntity::servingHost)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::servingHost)
    }
    run {
      val inheritedProperty = RTfindAttribute(this, DurableEntity::storageKey)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::storageKey)
    }
    run {
      val inheritedProperty = RTfindAttribute(this, DurableEntity::uid)
      if (inheritedProperty != null) RTaddPropertyToAttribute(this, inheritedProperty, LocalWatchService::uid)
    }
    // The arguments are positional Long ids, so their order must match the schema constructor. A
    // swap still compiles but routes a property to the wrong attribute.
    return LocalWatchServiceGeneratedSchema(
      RTfindAttribute(this, DurableEntity::storageKey)!!,
      RTfindAttribute(this, DurableEntity::uid)!!,
      RTfindAttribute(this, ServiceEntity::api)!!,
      RTfindAttribute(this, ServiceEntity::provider)!!,
      RTfindAttribute(this, HostServiceEntity::os)!!,
      RTfindAttribute(this, HostServiceEntity::servingHost)!!,
    )
  }
}
