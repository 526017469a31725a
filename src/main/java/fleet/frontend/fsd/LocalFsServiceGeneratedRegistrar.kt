/*
 * Registers the LocalFsService entity type with a SchemaBuilder and returns the factory that
 * builds its entities. It records LocalFsService and its six supertypes. It then links each of the
 * ten properties LocalFsService inherits to the attribute found under the supertype that declares
 * it. Finally it returns a schema object holding those ten attribute ids. No attribute is declared
 * here; every id comes from RTfindAttribute on a supertype property.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute

import fleet.common.FsService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

/**
 * Generated from [fleet.frontend.fsd.LocalFsService].
 **/
object LocalFsServiceGeneratedRegistrar : SchemaRegistrar {
  /**
   * run makes the SchemaBuilder the receiver, so each RT call below receives it as this, and the
   * last expression is the returned factory.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory = run {
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, HostServiceEntity::class)
    RTsuperclass(this, FsService::class)
    RTsuperclass(this, LocalFsService::class)
    // Each pair looks up the attribute by the declaring supertype's property, for example
    // ServiceEntity::api, and attaches LocalFsService::api to that same attribute id, so both
    // properties share one attribute. A null lookup skips the linking instead of failing.
    val `LocalFsService$api$ref` = RTfindAttribute(this, ServiceEntity::api)
    `LocalFsService$api$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::api) }
    val `LocalFsService$caseSensitivity$ref` = RTfindAttribute(this, FsService::caseSensitivity)
    `LocalFsService$caseSensitivity$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::caseSensitivity) }
    val `LocalFsService$hostName$ref` = RTfindAttribute(this, FsService::hostName)
    `LocalFsService$hostName$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::hostName) }
    val `LocalFsService$os$ref` = RTfindAttribute(this, HostServiceEntity::os)
    `LocalFsService$os$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::os) }
    val `LocalFsService$provider$ref` = RTfindAttribute(this, ServiceEntity::provider)
    `LocalFsService$provider$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::provider) }
    val `LocalFsService$roots$ref` = RTfindAttribute(this, FsService::roots)
    `LocalFsService$roots$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::roots) }
    val `LocalFsService$servingHost$ref` = RTfindAttribute(this, HostServiceEntity::servingHost)
    `LocalFsService$servingHost$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::servingHost) }
    val `LocalFsService$storageKey$ref` = RTfindAttribute(this, DurableEntity::storageKey)
    `LocalFsService$storageKey$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::storageKey) }
    val `LocalFsService$uid$ref` = RTfindAttribute(this, DurableEntity::uid)
    `LocalFsService$uid$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::uid) }
    val `LocalFsService$userHome$ref` = RTfindAttribute(this, FsService::userHome)
    `LocalFsService$userHome$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsService::userHome) }
    // Here every lookup is forced with !!, so a property whose attribute was not found above
    // throws at this point rather than storing a missing id.
    LocalFsServiceGeneratedSchema(
      storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
      apiAttr = RTfindAttribute(this, ServiceEntity::api)!!,
      providerAttr = RTfindAttribute(this, ServiceEntity::provider)!!,
      osAttr = RTfindAttribute(this, HostServiceEntity::os)!!,
      servingHostAttr = RTfindAttribute(this, HostServiceEntity::servingHost)!!,
      caseSensitivityAttr = RTfindAttribute(this, FsService::caseSensitivity)!!,
      hostNameAttr = RTfindAttribute(this, FsService::hostName)!!,
      rootsAttr = RTfindAttribute(this, FsService::roots)!!,
      userHomeAttr = RTfindAttribute(this, FsService::userHome)!!,
    )
  }
}
