/*
 * Registers the LocalArchiveService entity type with the schema builder and hands back the factory
 * that builds its instances. It first declares the supertypes, then links each inherited attribute
 * to the matching LocalArchiveService property, and finally gathers the six attribute ids into a
 * LocalArchiveServiceGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.common.ArchiveService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object LocalArchiveServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are declared before the attribute lookups below, which search for properties that
    // these supertypes own.
    this.RTsuperclass(DurableEntity::class)
    this.RTsuperclass(SharedEntity::class)
    this.RTsuperclass(ResolvableApiEntity::class)
    this.RTsuperclass(ServiceEntity::class)
    this.RTsuperclass(HostServiceEntity::class)
    this.RTsuperclass(ArchiveService::class)
    this.RTsuperclass(LocalArchiveService::class)
    // A lookup that returns null just skips the link here, leaving that property unmapped.
    val apiAttr = this.RTfindAttribute(ServiceEntity::api)
    if (apiAttr != null) this.RTaddPropertyToAttribute(apiAttr, LocalArchiveService::api)
    val osAttr = this.RTfindAttribute(HostServiceEntity::os)
    if (osAttr != null) this.RTaddPropertyToAttribute(osAttr, LocalArchiveService::os)
    val providerAttr = this.RTfindAttribute(ServiceEntity::provider)
    if (providerAttr != null) this.RTaddPropertyToAttribute(providerAttr, LocalArchiveService::provider)
    val servingHostAttr = this.RTfindAttribute(HostServiceEntity::servingHost)
    if (servingHostAttr != null) this.RTaddPropertyToAttribute(servingHostAttr, LocalArchiveService::servingHost)
    val storageKeyAttr = this.RTfindAttribute(DurableEntity::storageKey)
    if (storageKeyAttr != null) this.RTaddPropertyToAttribute(storageKeyAttr, LocalArchiveService::storageKey)
    val uidAttr = this.RTfindAttribute(DurableEntity::uid)
    if (uidAttr != null) this.RTaddPropertyToAttribute(uidAttr, LocalArchiveService::uid)
    // Here every lookup is forced with !!, so a missing attribute throws NullPointerException
    // during registration; arguments are positional and must follow the schema constructor's
    // order: storageKey, uid, api, provider, os, servingHost.
    return LocalArchiveServiceGeneratedSchema(this.RTfindAttribute(DurableEntity::storageKey)!!,
                                                  this.RTfindAttribute(DurableEntity::uid)!!,
                                                  this.RTfindAttribute(ServiceEntity::api)!!,
                                                  this.RTfindAttribute(ServiceEntity::provider)!!,
                                                  this.RTfindAttribute(HostServiceEntity::os)!!,
                                                  this.RTfindAttribute(HostServiceEntity::servingHost)!!,
    )
  }
}
