/*
 * Builds the rhizomedb schema for LocalDownloadService. It registers the type and each of its
 * supertypes, then links the service's own properties to attributes already declared on
 * ServiceEntity, HostServiceEntity and DurableEntity. It returns a factory that holds those six
 * attribute ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.DownloadService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object LocalDownloadServiceGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered from the most general up to LocalDownloadService itself, and all
    // of them go in before any attribute lookup below.
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, HostServiceEntity::class)
    RTsuperclass(this, DownloadService::class)
    RTsuperclass(this, LocalDownloadService::class)
    // Each link is skipped when RTfindAttribute returns null, so an absent inherited attribute
    // leaves that property unlinked here instead of failing.
    RTfindAttribute(this, ServiceEntity::api)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::api) }
    RTfindAttribute(this, HostServiceEntity::os)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::os) }
    RTfindAttribute(this, ServiceEntity::provider)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::provider) }
    RTfindAttribute(this, HostServiceEntity::servingHost)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::servingHost) }
    RTfindAttribute(this, DurableEntity::storageKey)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::storageKey) }
    RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, LocalDownloadService::uid) }
    // Unlike the linking above, these lookups use !!, so if any of the six attributes is absent,
    // registration throws a NullPointerException.
    return LocalDownloadServiceGeneratedSchema(
      storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
      apiAttr = RTfindAttribute(this, ServiceEntity::api)!!,
      providerAttr = RTfindAttribute(this, ServiceEntity::provider)!!,
      osAttr = RTfindAttribute(this, HostServiceEntity::os)!!,
      servingHostAttr = RTfindAttribute(this, HostServiceEntity::servingHost)!!
    )
  }
}
