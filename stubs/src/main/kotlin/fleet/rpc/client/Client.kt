// Stand-in for fleet.rpc.client: the API service handing out implementations by interface and route (all in this process).
package fleet.rpc.client

import fleet.rpc.core.RpcMessage
import fleet.rpc.core.RpcException
import fleet.util.UID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@Serializable
data class ClientId(val id: String)

/**
 * Hands out the implementation of an API at a route. Implementations are registered per route,
 * or for any route (route null); an instance also sees those registered process-wide in [ApiService.Companion].
 */
open class ApiService {
  private val local = ConcurrentHashMap<Pair<KClass<*>, UID?>, (UID) -> Any>()

  fun <T : Any> register(api: KClass<T>, route: UID? = null, impl: (UID) -> T) { local[api to route] = impl }

  @Suppress("UNCHECKED_CAST")
  open fun <T : Any> proxy(api: KClass<T>, route: UID): T =
    ((local[api to route] ?: local[api to null] ?: global[api to route] ?: global[api to null])?.invoke(route)
      ?: throw RpcException("No ${api.simpleName} at route $route")) as T

  companion object {
    private val global = ConcurrentHashMap<Pair<KClass<*>, UID?>, (UID) -> Any>()

    /** Registers for every ApiService. */
    fun <T : Any> provide(api: KClass<T>, route: UID? = null, impl: (UID) -> T) { global[api to route] = impl }
  }
}

/** Sees each outgoing call request and may change it. */
interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
}

/** Runs [body], which over a real connection is restarted after the connection is lost; locally it runs once. */
suspend fun <T> durable(body: suspend CoroutineScope.() -> T): T = coroutineScope { body() }
