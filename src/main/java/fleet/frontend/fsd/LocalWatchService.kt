/*
 * Marks the local watch service entity type and defines how its WatchApi is reached.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton

import fleet.api.WatchApi
import fleet.common.WatchService
import fleet.kernel.Kernel

import kotlin.reflect.KClass

@Ident("fleet.frontend.fsd.LocalWatchService")
interface LocalWatchService : WatchService {
    /**
     * Ignores both arguments and returns a WatchApi proxy over the route of the single LocalFsd
     * entity.
     */
    fun resolve(kernel: Kernel, kclass: KClass<WatchApi>): WatchApi {
        val localFsd = singleton(LocalFsd::class)
        return localFsd.api.proxy(WatchApi::class, localFsd.route)
    }
}
