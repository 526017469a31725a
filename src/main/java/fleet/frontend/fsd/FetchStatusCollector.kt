/*
 * Flow collector that moves a directory to Fetching when its tracked fetch state arrives as
 * Initial; other states are ignored.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import fleet.kernel.TrackedValue
import kotlinx.coroutines.flow.FlowCollector

private object FetchStatusCollector : FlowCollector<TrackedValue<Pair<FSDirectory?, FetchState?>>> {
    override suspend fun emit(value: TrackedValue<Pair<FSDirectory?, FetchState?>>) {
        val (maybeDirectory, fetchStatus) = value.value
        if( fetchStatus == FetchState.Initial) {
            value.tryApply {
                // The null-safe assignment skips the write when no directory came with the state.
                maybeDirectory?.status = FetchState.Fetching
            }
        }
    }
}
