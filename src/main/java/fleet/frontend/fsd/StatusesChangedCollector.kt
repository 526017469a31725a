/*
 * Forwards one Unit downstream for each collected value and discards the value itself.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import kotlinx.coroutines.flow.FlowCollector

private class StatusesChangedCollector<T>(private val downstream: FlowCollector<Unit>) :
    FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // The cast throws for a non-FetchState value, before anything is forwarded.
    `value` as FetchState
    downstream.emit(Unit)
  }
}
