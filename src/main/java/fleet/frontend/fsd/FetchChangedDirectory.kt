/*
 * Reads the directory's changed statuses first, then fetches the directory using them.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fetchChangedDirectory(directory: FSDirectory) {
  val directoryStatuses = onStatusesChanged(directory)
  fetchDirectory(directory, directoryStatuses)
}
