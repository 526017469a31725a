/*
 * Defines the local Unix socket service entity, which resolves UnixSocketApi by proxying it over
 * the single LocalFsd's ApiService and route.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton

import fleet.api.UnixSocketApi
import fleet.common.UnixSocketService
import fleet.kernel.Kernel

import kotlin.reflect.KClass

@Ident("fleet.frontend.fsd.LocalUnixSocketService")
interface LocalUnixSocketService : UnixSocketService {
  fun resolve(kernel: Kernel, kclass: KClass<UnixSocketApi>): UnixSocketApi =
      singleton(LocalFsd::class)
        .let { it.api.proxy(UnixSocketApi::class, it.route) }
}
