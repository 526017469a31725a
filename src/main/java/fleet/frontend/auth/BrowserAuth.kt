/*
 * Runs a browser-based OAuth authorization code flow with PKCE. It picks a free local port and
 * starts a temporary Ktor CIO server on localhost, then opens the authorization URL in the browser
 * and suspends until the redirect arrives. The redirect handler checks the state parameter and
 * completes a deferred with the request URI, which is then exchanged for an OAuthResult. The
 * server is stopped in the finally block, and also whenever the cancellation job completes.
 */
package fleet.frontend.auth

import fleet.common.oauth.OAuthResult
import fleet.common.oauth.OAuthServer
import fleet.common.oauth.codeFlowUrl
import fleet.common.oauth.generateRandomVerifier
import fleet.common.oauth.handleCodeFlowRedirect
import fleet.common.oauth.s256
import fleet.util.NetUtils
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.stop
import io.ktor.server.request.uri
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import noria.windowManagement.api.WindowManager
import noria.windowManagement.extensions.openUrl
import noria.windowManagement.extensions.requestFocus
import noria.windowManagement.extensions.window

private val logger: KLogger by lazy { KLoggers.logger("fleet.frontend.auth.BrowserAuth") }

/**
 * Signs into OAuth given server and scope giving consumer a token
 */
suspend fun signIntoOAuth(
  server: OAuthServer,
  scopes: Collection<String> = emptyList(),
  windowManager: WindowManager,
  windowId: Long?,
  cancellationJob: Job = Job(),
): OAuthResult {

  // Random value sent with the authorization request; only a redirect echoing it exactly is
  // accepted.
  val state = UUID.randomUUID().toString()
  val codeFlowRedirect: CompletableDeferred<String> = CompletableDeferred()
  // Tries ports 10010 through 10015 in order and takes the first free one, or throws if all six
  // are busy; redirectUri below must use this same port.
  val port = (10010..10015).firstOrNull { NetUtils.isAvailablePort(it) }
             ?: error("No available ports")
  //start embedded server to listen for auth redirect
  val ktor = embeddedServer(CIO, port, host = "localhost") {
    routing {
      get("space/auth") {
        // A missing parameter gives null, which never equals state, so it falls into the else
        // branch.
        val stateFromRequest = call.request.queryParameters["state"]
        if (stateFromRequest == state) {
          // Hands the full request URI, path plus query, to the await below; a deferred completes
          // only once, so later calls are ignored.
          codeFlowRedirect.complete(call.request.uri)
          if (windowId != null) {
            windowManager.window(windowId)?.requestFocus()
          }
          call.respondText("<div style=\"text-align: center\">\n  <h3>Authentication Successful</h3>\n  Please close the page.\n</div>",
                           ContentType("text", "html"), HttpStatusCode.OK)
        }
        else {
          val errorMessage = "State parameter from the request is different from the original one. origin: ${state}, from request: $stateFromRequest"
          // Makes the await below throw, so the exception leaves signIntoOAuth after finally stops
          // the server.
          codeFlowRedirect.completeExceptionally(IllegalStateException(errorMessage))
        }
      }
    }
  }.start(wait = false)

  // Lets a caller shut the server down early by completing or cancelling the job.
  cancellationJob.invokeOnCompletion {
    logger.debug { "cancel embedded server for space/jba authentication" }
    ktor.stop(0, 0, TimeUnit.MILLISECONDS)
  }

  try { // try-finally block to ensure the code reaches ktor.stop() below

    val redirectUri = "http://localhost:$port/space/auth"
    val codeVerifier = generateRandomVerifier()

    logger.debug { "generated random verifier" }
    //generate code flow url and show it in browser
    val codeFlowUrl = server.codeFlowUrl(scopes, redirectUri, codeVerifier.s256(), state)
    logger.debug { "opening browser for code flow url: $codeFlowUrl, server is active: ${ktor.application.isActive}" }
    windowManager.openUrl(codeFlowUrl)

    /* wait redirect after authentication to proceed to the app */
    val uri = codeFlowRedirect.await()

    //handle authorization uri and getting access token
    val result = handleCodeFlowRedirect(server, uri, redirectUri, codeVerifier)
    logger.debug { "space authentication result: $result" }
    return result
  }
  finally {
    logger.debug { "shutdown embedded server for space/jba authentication" }
    ktor.stop(0, 0, TimeUnit.MILLISECONDS)
  }
}
