/*
 * Passes the directory straight to propagateFetching and adds no other step.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.propagateDirectoryFetching(directory: FSDirectory) {
  propagateFetching(directory)
}
