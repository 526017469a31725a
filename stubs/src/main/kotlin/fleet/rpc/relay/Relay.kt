// Stand-in for fleet.rpc.relay: how a client authenticates to a workspace relay (guest pin codes, options).
package fleet.rpc.relay

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AuthenticationOptions(val options: Map<String, JsonElement>)

@Serializable
data class Guest(val name: String, val code: String)

/** A six-digit pin code. */
fun generateCode(): String = "%06d".format(java.security.SecureRandom().nextInt(1_000_000))

interface ClientAuthorizationFlow {
  suspend fun authenticate(opts: AuthenticationOptions): AuthenticationAttempt

  data class AccessDenied(val reason: String)

  class AuthenticationAttempt(
    val authenticationOption: String,
    val authenticationCredentials: JsonElement,
    val notifyAccessDenied: suspend (AccessDenied) -> Unit,
  )
}
