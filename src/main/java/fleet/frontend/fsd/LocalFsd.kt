package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity

import fleet.rpc.client.ApiService
import fleet.util.UID

/**
 * ```kt
 *   var route: UID
 *   var api: ApiService
 * ```
 **/
interface LocalFsd : Entity {
  /**
   * Passed as the target to api.proxy when resolving UnixSocketApi.
   */
  var route: UID

  var api: ApiService
}
