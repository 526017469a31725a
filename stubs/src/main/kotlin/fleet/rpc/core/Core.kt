// Stand-in for fleet.rpc.core: byte blobs, RPC messages and errors, the workspace route, retries.
package fleet.rpc.core

import fleet.util.UID
import kotlinx.coroutines.delay
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlin.coroutines.cancellation.CancellationException

@Serializable
class Blob(val bytes: ByteArray) {
  override fun equals(other: Any?) = other is Blob && bytes.contentEquals(other.bytes)
  override fun hashCode() = bytes.contentHashCode()
  override fun toString() = "Blob(${bytes.size} bytes)"
}

open class RpcException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

/** The route of the workspace's own services. */
val WORKSPACE_ADDRESS: UID = UID("workspace")

sealed interface RpcMessage {
  @Serializable
  data class CallRequest(
    val requestId: UID,
    val service: String,
    val method: String,
    val args: JsonElement,
    val meta: Map<String, JsonElement> = emptyMap(),
  ) : RpcMessage
}

/** Runs [body] again after an [RpcException], up to [attempts] times. */
suspend fun <T> retry(attempts: Int = 3, body: suspend () -> T): T {
  var last: RpcException? = null
  repeat(attempts) { i ->
    try { return body() }
    catch (e: CancellationException) { throw e }
    catch (e: RpcException) { last = e; delay(100L * (i + 1)) }
  }
  throw last!!
}
