/*
 * Through onStatuses, propagates fetching for the directory on the Fetching status alone.
 */
package fleet.frontend.fsd

import fleet.common.util.FetchState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.watchFetchingOnly(directory: FSDirectory) {
  directory.onStatuses(FetchState.Fetching) { propagateDirectoryFetching(directory) }
}
