/*
 * Chooses how the client authenticates, given the options a server proposes, and returns an
 * attempt carrying the option name and JSON credentials. Space OAuth is tried first, with a stored
 * token and then with one the user obtains by logging in. The waiting list comes next, with a
 * generated pin code published into the database, and accept-everyone comes last. Interaction goes
 * through database entities created with change, and the code suspends on flows until the token
 * storage or the database changes. issueSpaceAccessToken exchanges a refresh token for an access
 * token over HTTP.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singletonOrNull
import fleet.api.WorkspaceId
import fleet.api.auth.SpaceAuthOptions
import fleet.common.oauth.OAuthServer
import fleet.dock.api.SpaceTokensStorage
import fleet.frontend.user.defaultUserName
import fleet.frontend.workspace.AccessDeniedEntity
import fleet.frontend.workspace.AdHocWorkspaceInfo
import fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo
import fleet.frontend.workspace.LoginIntoSpaceEntity
import fleet.kernel.change
import fleet.kernel.queryAsFlow
import fleet.rpc.relay.AuthenticationOptions
import fleet.rpc.relay.ClientAuthorizationFlow
import fleet.rpc.relay.Guest
import fleet.rpc.relay.generateCode
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import java.net.URLEncoder
import java.util.Base64
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Authentication flow: the server proposes authentication options, which are tried in this order
 *  - space oauth, using a stored refresh token or letting the user log into space
 *  - pin code authentication through the waiting list, the code is exported using the AdHocWorkspaceInfo
 *  - accept everyone
 */
fun clientAuthorizationFlow(engine: HttpClientEngine): ClientAuthorizationFlow {
  // name sent along with the guest credentials
  val readableName = defaultUserName

  // stored tokens are no longer reused after an attempt without any usable option
  var canUseExistingToken = true

  // The object captures canUseExistingToken, so a value cleared in one authenticate call holds for
  // every later call on this same flow instance.
  return object: ClientAuthorizationFlow {
    override suspend fun authenticate(opts: AuthenticationOptions): ClientAuthorizationFlow.AuthenticationAttempt {
      ClientAuthorization.logger.info("Performing authentication attempt: $opts")
      val proposedAuthenticationOptions = opts.options.keys

      // A missing SPACE_OAUTH key leaves oauth null and skips straight to the waiting list.
      val oauth = opts.options["SPACE_OAUTH"]?.let {
        Json.decodeFromJsonElement(SpaceAuthOptions.serializer(), it)
      }
      // The `!!` requires a SpaceTokensStorage in the coroutine context on every call, even when
      // SPACE_OAUTH is not proposed.
      val spaceTokensStorage = currentCoroutineContext()[SpaceTokensStorage]!!

      if (oauth != null) {
        // The storage is checked before the keychain. Once the flag is false both are skipped, so
        // the user must log in again.
        val existingToken = if (canUseExistingToken) {
          spaceTokensStorage.getSpaceToken(oauth.spaceInstance)
            ?: keychainBackend.getPassword("Fleet Space Token ${oauth.spaceInstance}", oauth.spaceInstance)
        } else null

        if (existingToken != null) {
          when (val result = issueSpaceAccessToken(existingToken, oauth.spaceInstance, oauth.workspaceId, engine)) {
            is SpaceResult.Failure -> {
              // no luck with the token we had, might be stale
            }
            is SpaceResult.Success -> {
              // The token that worked is written to the storage, so the next attempt finds it
              // there first.
              spaceTokensStorage.putSpaceToken(oauth.spaceInstance, existingToken)
              return spaceAuthenticationAttempt(result)
            }
          }
        }

        // Suspends with no timeout until a token for this instance appears in the storage.
        val refreshToken = notifyLoginIntoSpace(oauth.spaceInstance) // let user login into jetbrains space account

        ClientAuthorization.logger.debug { "issue a new space access token" }
        when (val result = issueSpaceAccessToken(refreshToken, oauth.spaceInstance, oauth.workspaceId, engine)) {
          is SpaceResult.Failure -> {
            // no luck with the newly obtained refresh token either
            ClientAuthorization.logger.info("Failed to gain access from space: ${result.response}")
            // After the denial is dismissed, control falls through to the waiting list and
            // accept-everyone options, if the server proposed them.
            notifyAccessDenied(result.response)
          }
          is SpaceResult.Success -> {
            return spaceAuthenticationAttempt(result)
          }
        }
      }

      opts.options["WAITING_LIST"]?.let {
        // The same code goes into the guest credentials and the published workspace info, which
        // lets the two be matched.
        val code = generateCode()
        val creds = Json.encodeToJsonElement(Guest.serializer(), Guest(readableName, code))

        // export pinCode code so it can displayed in the user interface
        change {
          // Without a CurrentRemoteWorkspaceStatusInfo singleton the code is not published, but
          // the credentials are still returned.
          singletonOrNull(CurrentRemoteWorkspaceStatusInfo::class)?.let { ws ->
            ws.workspace?.let { delete(it) }
            // Any previous workspace entity was deleted just above, so only one ad hoc workspace
            // stays attached.
            ws.workspace = new_(AdHocWorkspaceInfo::class) {
              name = "workspace"
              this.code = code
            }
          }
        }

        return ClientAuthorizationFlow.AuthenticationAttempt(
          authenticationOption = "WAITING_LIST",
          authenticationCredentials = creds,
          notifyAccessDenied = { accessDenied ->
            notifyAccessDenied(accessDenied.reason)
          },
        )
      }

      // No credentials are sent. A denial throws IllegalStateException with the reason instead of
      // raising a notification.
      opts.options["ACCEPT_EVERYONE"]?.let {
        return ClientAuthorizationFlow.AuthenticationAttempt(
          authenticationOption = "ACCEPT_EVERYONE",
          authenticationCredentials = JsonNull,
          notifyAccessDenied = { error(it.reason) },
        )
      }

      // Reached when no proposed option applies, or when Space login failed and neither fallback
      // was offered.
      val msg = "No authentication options available. Server accepts $proposedAuthenticationOptions"
      notifyAccessDenied(msg)
      // The flag is cleared only after the notification is dismissed, and the throw comes last.
      canUseExistingToken = false
      error("No authentication options available, force another connection attempt")
    }
  }
}

/**
 * The credentials are the access_token JSON element exactly as Space returned it.
 */
private fun spaceAuthenticationAttempt(spaceToken: SpaceResult.Success) = ClientAuthorizationFlow.AuthenticationAttempt(
  authenticationOption = "SPACE_OAUTH",
  authenticationCredentials = spaceToken.token,
  notifyAccessDenied = { accessDenied ->
    ClientAuthorization.logger.info("Access dined: ${accessDenied.reason}")
    notifyAccessDenied(accessDenied.reason)
  },
)

/**
 * Creating the entity is the only signal sent. The result is the first emitted token map that
 * holds an entry for this instance.
 */
private suspend fun notifyLoginIntoSpace(instance: String): String {
  change {
    new_(LoginIntoSpaceEntity::class) {
      this.instance = instance
    }
  }

  ClientAuthorization.logger.info { "waiting for space token" }
  val spaceTokensStorage = coroutineContext[SpaceTokensStorage]!!
  return spaceTokensStorage.tokens.mapNotNull { tokens ->
    tokens[instance]
  }.first()
}

/**
 * Resumes only when no AccessDeniedEntity at all remains, including those created by other calls.
 */
private suspend fun notifyAccessDenied(reason: String) {
  change {
    new_(AccessDeniedEntity::class) {
      this.reason = reason
    }
  }
  // wait until the access denied notification is dismissed
  queryAsFlow {
    byEntityType(AccessDeniedEntity::class).isEmpty()
  }.first { it }
}

/**
 * Posts a refresh_token grant to the Space token endpoint and returns Success with the access
 * token, or Failure with the status code and message.
 */
suspend fun issueSpaceAccessToken(
  refreshToken: String,
  spaceBaseUrl: String,
  workspaceId: WorkspaceId,
  engine: HttpClientEngine,
): SpaceResult {
  val spaceOAuth = OAuthServer.Space(spaceBaseUrl)

  // A new client is built for each call, and use closes it on return or throw.
  HttpClient(engine) {
    followRedirects = true

    // failed requests are thrown as ClientRequestException
    expectSuccess = true
  }.use { client ->
    return try {
      val response = client.post("$spaceBaseUrl/oauth/token") {
        headers {
          // This is HTTP Basic auth: clientId "a" with secret "b" gives "a:b", which encodes to
          // "YTpi".
          val hash = "${spaceOAuth.clientId}:${spaceOAuth.clientSecret}"
            .toByteArray()
            .let {
              Base64.getEncoder().encodeToString(it)
            }
          append("Authorization", "Basic $hash")
          append("Content-Type", "application/x-www-form-urlencoded")
        }

        // Only the refresh token is URL-encoded. The workspace uid is inserted as is.
        setBody("grant_type=refresh_token" +
                "&refresh_token=${URLEncoder.encode(refreshToken, "UTF-8")}" +
                "&fleet_ws=${workspaceId.uid}" +
                "&scope=Project:ConnectToFleetWorkspaces")
      }
      val responseString = response.bodyAsText()
      val json = Json.decodeFromString(JsonObject.serializer(), responseString)
      // A reply without access_token, or with a body that is not a JSON object, throws and is not
      // caught below.
      val jwt = json["access_token"] ?: error("no access_token in response: $json")
      SpaceResult.Success(token = jwt)
    }
    catch(ex: ClientRequestException) {
      // Only ClientRequestException, which ktor raises for 4xx statuses, becomes a Failure. Server
      // errors and network errors propagate to the caller.
      SpaceResult.Failure(statusCode = ex.response.status.value, response = ex.message)
    }
  }
}

/**
 * Holds the logger shared by the flow and the helper functions.
 */
object ClientAuthorization {
  val logger: KLogger = KLoggers.logger(ClientAuthorization::class)
}
