/*
 * Adds the current user's id, JSON-encoded, under the "UserId" key of outgoing RPC call metadata.
 * Calls made outside a kernel coroutine, or with no current user, pass through unchanged.
 */
package fleet.frontend.user

import fleet.api.UserId
import fleet.kernel.Kernel
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage

import kotlin.coroutines.coroutineContext

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

object UserInjectorRpcInterceptor : RpcInterceptor {
  // Attaches the current user's id to the call metadata when running inside a kernel
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return if (coroutineContext[Kernel] != null) {
      val currentUserId = currentUserOrNull()?.userId
      currentUserId?.let {
        // Adding a pair to the map replaces any existing "UserId" entry rather than adding a
        // duplicate.
        val meta: Map<String, JsonElement> =
          request.meta + ("UserId" to Json.encodeToJsonElement<UserId>(it))
        request.copy(meta = meta)
      } ?: request
    }
    else {
      request
    }
  }
}
