// Stand-in for fleet.common.oauth: the OAuth code flow with PKCE against a sign-in server. The server is not rebuilt:
// its address is the one given, unless the system property `fleet.oauth.server` points elsewhere (e.g. this machine).
package fleet.common.oauth

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

sealed class OAuthServer(url: String, val clientId: String, val clientSecret: String) {
  val url: String = (System.getProperty("fleet.oauth.server") ?: url).trimEnd('/')
  class JBA(url: String) : OAuthServer(url, "fleet", "")
  class Space(url: String) : OAuthServer(url, "fleet-space", "")
}

fun OAuthServer.codeFlowUrl(scopes: Collection<String>, redirectUri: String, challenge: String, state: String): String =
  "$url/oauth/authorize?" + query("response_type" to "code", "client_id" to clientId, "redirect_uri" to redirectUri,
                                 "scope" to scopes.joinToString(" "), "code_challenge" to challenge,
                                 "code_challenge_method" to "S256", "state" to state)

data class OAuthToken(val accessToken: String, val refreshToken: String?, val idToken: String?) {
  /** The claims of the id token (its middle part, decoded). */
  val idTokenDeserialized: JsonObject?
    get() = idToken?.split('.')?.getOrNull(1)?.let { Json.decodeFromString(JsonObject.serializer(), String(Base64.getUrlDecoder().decode(it))) }
}

sealed class OAuthResult {
  data class Success(val token: OAuthToken) : OAuthResult()
  data class Failure(val message: String) : OAuthResult()
}

/** The PKCE challenge of this code verifier. */
fun String.s256(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(toByteArray()))

/** A random PKCE code verifier. */
fun generateRandomVerifier(): String =
  Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })

private fun query(vararg p: Pair<String, String>) = p.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

private fun tokenRequest(server: OAuthServer, vararg form: Pair<String, String>): OAuthResult = try {
  val request = HttpRequest.newBuilder(URI("${server.url}/oauth/token"))
    .header("Content-Type", "application/x-www-form-urlencoded")
    .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("${server.clientId}:${server.clientSecret}".toByteArray()))
    .POST(HttpRequest.BodyPublishers.ofString(query(*form))).build()
  val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
  if (response.statusCode() != 200) OAuthResult.Failure("HTTP ${response.statusCode()}: ${response.body()}")
  else Json.decodeFromString(JsonObject.serializer(), response.body()).let { j ->
    fun s(k: String) = j[k]?.jsonPrimitive?.content
    s("access_token")?.let { OAuthResult.Success(OAuthToken(it, s("refresh_token"), s("id_token"))) } ?: OAuthResult.Failure("No access_token: $j")
  }
} catch (e: java.io.IOException) {
  OAuthResult.Failure(e.message ?: e.toString())
}

/** Exchanges the code of the redirect [uri] for tokens. */
fun handleCodeFlowRedirect(server: OAuthServer, uri: String, redirectUri: String, verifier: String): OAuthResult {
  val params = URI(uri).rawQuery.orEmpty().split('&').filter { it.contains('=') }
    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
  val code = params["code"] ?: return OAuthResult.Failure(params["error"] ?: "No code in $uri")
  return tokenRequest(server, "grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirectUri,
                      "code_verifier" to verifier, "client_id" to server.clientId)
}

/** A fresh access token for [refreshToken], or null when the server refuses. */
fun issueAccessToken(server: OAuthServer, refreshToken: String): String? =
  (tokenRequest(server, "grant_type" to "refresh_token", "refresh_token" to refreshToken) as? OAuthResult.Success)?.token?.accessToken
