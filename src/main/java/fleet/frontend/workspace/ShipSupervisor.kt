/*
 * Declares a supervisor whose supervise call takes a ship id, params of type S and a body that
 * receives a CoroutineScope and the Ship. Each supervisor also exposes a serializer for S. The
 * shared extension point is keyed by SupervisorKey and holds supervisors of unknown S.
 */
package fleet.frontend.workspace

import fleet.dock.api.Ship
import fleet.dock.api.ShipId
import fleet.kernel.KeyedExtensionPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

interface ShipSupervisor<S> {
  suspend fun supervise(
    shipId: ShipId,
    params: S,
    body: suspend (CoroutineScope, Ship) -> Unit,
  )

  val serializer: KSerializer<S>

  companion object {
    val EP: KeyedExtensionPoint<SupervisorKey, ShipSupervisor<*>> = KeyedExtensionPoint("")
  }
}
