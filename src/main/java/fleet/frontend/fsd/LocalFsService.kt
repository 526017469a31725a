package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton

import fleet.api.FsApi
import fleet.common.FsService
import fleet.kernel.Kernel

import kotlin.reflect.KClass

@Ident("fleet.frontend.fsd.LocalFsService")
interface LocalFsService : FsService {
  fun resolve(kernel: Kernel, kclass: KClass<FsApi>): FsApi {
    // Always routes to the local FSD singleton, regardless of the requested class
    val fsd = singleton(LocalFsd::class)
    // The kernel argument is unused, and calls go through a proxy over the LocalFsd singleton's
    // own route.
    return fsd.api.proxy(FsApi::class, fsd.route)
  }
}
