// Stand-in for fleet.util.channels: closes the given channels once the block ends.
package fleet.util.channels

import kotlinx.coroutines.channels.SendChannel

inline fun <T> useAll(vararg channels: SendChannel<*>?, block: () -> T): T {
  var failure: Throwable? = null
  try { return block() } catch (e: Throwable) { failure = e; throw e } finally { channels.forEach { it?.close(failure) } }
}
