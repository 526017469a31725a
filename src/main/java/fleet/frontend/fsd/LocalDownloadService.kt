/*
 * Resolves the download API for this entity by asking the LocalFsd singleton's api for a
 * DownloadApi proxy bound to that singleton's route.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton
import fleet.api.DownloadApi
import fleet.common.DownloadService
import fleet.kernel.Kernel
import kotlin.reflect.KClass

@Ident(ident = "fleet.frontend.fsd.LocalDownloadService")
interface LocalDownloadService : DownloadService {
  fun resolve(kernel: Kernel, kclass: KClass<DownloadApi>): DownloadApi {
    val localFsd = singleton(LocalFsd::class)
    return localFsd.api.proxy(DownloadApi::class, localFsd.route)
  }
}
