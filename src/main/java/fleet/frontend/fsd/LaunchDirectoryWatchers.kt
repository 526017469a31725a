/*
 * Starts two concurrent watchers for the directory in the caller's scope and returns without
 * waiting for them.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.launchDirectoryWatchers(directory: FSDirectory) {
  launch { watchFetchingStates(directory) }
  launch { watchFetchingOnly(directory) }
}
