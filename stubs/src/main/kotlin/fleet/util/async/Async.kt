// Stand-in for fleet.util.async: flow and failure helpers.
package fleet.util.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T : Any> Flow<T?>.firstNotNull(): T = filterNotNull().first()

/** Like runCatching, but cancellation is not caught; a block that gives no value (null) fails. */
inline fun <T : Any> catching(f: () -> T?): Result<T> =
  try { Result.success(checkNotNull(f()) { "no result" }) } catch (e: CancellationException) { throw e } catch (e: Throwable) { Result.failure(e) }
