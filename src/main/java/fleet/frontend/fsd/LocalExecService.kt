/*
 * Declares the local exec service entity, whose ExecApi is taken from the LocalFsd singleton.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Ident
import com.jetbrains.rhizomedb.singleton

import fleet.api.ExecApi
import fleet.common.ExecService
import fleet.kernel.Kernel

import kotlin.reflect.KClass

@Ident("fleet.frontend.fsd.LocalExecService")
public interface LocalExecService : ExecService {
  /**
   * Builds an ExecApi proxy from the LocalFsd singleton's api, sent along that singleton's route.
   */
  fun resolve(kernel: Kernel, kclass: KClass<ExecApi>): ExecApi {
      val localFsd = singleton(LocalFsd::class)
      return localFsd.api.proxy(ExecApi::class, localFsd.route)
  }
}
