// Stand-in for fleet.util.async: flow and failure helpers.
package fleet.util.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T : Any> Flow<T?>.firstNotNull(): T = filterNotNull().first()

/** Like runCatching, but cancellation is not caught. */
inline fun <T> catching(f: () -> T): Result<T> =
  try { Result.success(f()) } catch (e: CancellationException) { throw e } catch (e: Throwable) { Result.failure(e) }
