/*
 * Sets up the database schema for LocalUnixSocketService. It records the entity's parent types and
 * links the service's inherited properties to the attributes those parents define. It then returns
 * a schema object holding the six attribute ids that the entity's accessors read and write.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.UnixSocketService
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

internal object LocalUnixSocketServiceGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, DurableEntity::class)
        RTsuperclass(this, SharedEntity::class)
        RTsuperclass(this, ResolvableApiEntity::class)
        RTsuperclass(this, ServiceEntity::class)
        RTsuperclass(this, HostServiceEntity::class)
        RTsuperclass(this, UnixSocketService::class)
        RTsuperclass(this, LocalUnixSocketService::class)

        // Each lookup finds the attribute id behind a property declared on a parent type and adds
        // LocalUnixSocketService's override of that property to the same attribute, so both names
        // refer to one stored value; a lookup that finds nothing is simply skipped at this point.
        RTfindAttribute(this, ServiceEntity::api)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::api)
        }
        RTfindAttribute(this, HostServiceEntity::os)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::os)
        }
        RTfindAttribute(this, ServiceEntity::provider)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::provider)
        }
        RTfindAttribute(this, HostServiceEntity::servingHost)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::servingHost)
        }
        RTfindAttribute(this, DurableEntity::storageKey)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::storageKey)
        }
        RTfindAttribute(this, DurableEntity::uid)?.let { attrId ->
            RTaddPropertyToAttribute(this, attrId, LocalUnixSocketService::uid)
        }
        // The same six lookups are repeated with !!, so any attribute not found here ends
        // registration with a NullPointerException. The returned schema is the factory that later
        // turns entity ids into LocalUnixSocketServiceGeneratedImpl instances.
        return LocalUnixSocketServiceGeneratedSchema(storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!,
            uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
            apiAttr = RTfindAttribute(this, ServiceEntity::api)!!,
            providerAttr = RTfindAttribute(this, ServiceEntity::provider)!!,
            osAttr = RTfindAttribute(this, HostServiceEntity::os)!!,
            servingHostAttr = RTfindAttribute(this, HostServiceEntity::servingHost)!!)
    }
}
