/*
 * Suspends until both directory watchers finish, because coroutineScope waits for every child it
 * launches.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal suspend fun CoroutineScope.watchDirectory(directory: FSDirectory) {
  coroutineScope {
    launchDirectoryWatchers(directory)
  }
}
