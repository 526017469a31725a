// Stand-in for fleet.common.topology: hosts, service providers, their connections and the services they serve.
package fleet.common.topology

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.lookup
import fleet.api.HostId
import fleet.api.Os
import fleet.kernel.ChangeScope
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity
import fleet.util.UID
import kotlinx.serialization.Serializable
import kotlin.reflect.KClass

/** A machine the front end reaches services on. */
interface HostEntity : SharedEntity {
  @Unique var hostId: HostId
}

/** A process offering services on a host, reached over [route]. */
interface ServiceProviderEntity : SharedEntity {
  var processId: UID
  @Indexed var route: UID
  var presentableName: String
  @CascadeDeleteBy var host: HostEntity
}

/** A service offered by a provider; [api] names its kind (the qualified name of its entity type). */
interface ServiceEntity : DurableEntity, SharedEntity {
  var api: String
  @CascadeDeleteBy var provider: ServiceProviderEntity
}

/** A service bound to the host it serves. */
interface HostServiceEntity : ServiceEntity {
  var os: Os
  @Indexed var servingHost: HostEntity
}

@Serializable
data class SocketId(val uid: UID)

/** An open connection to the provider on [route]. */
interface ConnectionEntity : Entity {
  @Indexed var route: UID
  var socketId: SocketId
}

fun ChangeScope.ConnectionEntity(route: UID, socketId: SocketId): ConnectionEntity =
  new(ConnectionEntity::class) {
    this.route = route
    this.socketId = socketId
  }

val ServiceProviderEntity.connected: Boolean get() = lookup(ConnectionEntity::route, route).isNotEmpty()

/** The first service of type [kClass] this provider offers. */
fun <T : Any> ServiceProviderEntity.service(kClass: KClass<T>): T? =
  lookup(ServiceEntity::provider, this).firstNotNullOfOrNull { kClass.javaObjectType.let { c -> if (c.isInstance(it)) c.cast(it) else null } }

inline fun <reified T : Any> ServiceProviderEntity.service(): T? = service(T::class)

/** The first service of type [kClass] serving this host. */
fun <T : Any> HostEntity.service(kClass: KClass<T>): T? =
  lookup(HostServiceEntity::servingHost, this).firstNotNullOfOrNull { if (kClass.isInstance(it)) kClass.javaObjectType.cast(it) else null }

inline fun <reified T : Any> HostEntity.service(): T? = service(T::class)

