/*
 * Collector that forwards only tracked values whose fetch state is set, dropping those where it is
 * null.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import fleet.kernel.TrackedValue
import kotlinx.coroutines.flow.FlowCollector

class PropagateFetchingFilter<T>(
    private val downstream: FlowCollector<TrackedValue<Pair<T, FetchState?>>>
) : FlowCollector<TrackedValue<Pair<T, FetchState?>>> {
    override suspend fun emit(value: TrackedValue<Pair<T, FetchState?>>) {
        // Null states stop here and are never forwarded.
        if (value.value.second != null) {
            downstream.emit(value)
        }
    }
}
