package fleet.frontend.fsd

import fleet.common.util.FetchState

/**
 * Checks whether [FSDirectory.getStatus] of the [directory] is included in [statuses].
 */
@Suppress("FunctionName")
private fun FSDirectoryStatusCheck(
  statuses: Array<FetchState>,
  directory: FSDirectory,
): () -> Boolean = { statuses.contains(directory.status) }
