/*
 * Fetches the directory with its changed statuses on either the Fetching or the DoubleFetching
 * status.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.watchFetchingStates(directory: FSDirectory) {
  directory.onStatuses(FetchState.Fetching, FetchState.DoubleFetching) {
    fetchChangedDirectory(directory)
  }
}
