/*
 * Resolves the archive API for this entity by asking the LocalFsd singleton's api for an
 * ArchiveApi proxy bound to that singleton's route.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton
import fleet.api.ArchiveApi
import fleet.common.ArchiveService
import fleet.kernel.Kernel
import kotlin.reflect.KClass

@Ident(ident = "fleet.frontend.fsd.LocalArchiveService")
interface LocalArchiveService : ArchiveService {
  fun resolve(kernel: Kernel, kclass: KClass<ArchiveApi>): ArchiveApi {
    val localFsd = singleton(LocalFsd::class)
    return localFsd.api.proxy(ArchiveApi::class, localFsd.route)
  }
}
