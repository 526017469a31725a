/*
 * Shows a modal dialog that asks for a GitHub token, checks the token against the server's /user
 * endpoint, and passes the login and token to the credentials callback. showGithubTokenDialog
 * creates the entity with validationInProgress false. validateGithubToken sets that flag inside
 * change, calls getUserAndScopes, and then takes one of two paths. On Success it hands over the
 * credentials and closes the dialog. On Failure it clears the flag and stores the error message
 * for display.
 */
package fleet.frontend.auth

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.closeDialog
import fleet.frontend.layout.showDialog
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.net.HttpEngineApi

import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.statement.bodyAsText

import java.util.EnumSet

import kotlin.coroutines.coroutineContext
import kotlin.text.Charsets

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

fun ChangeScope.showGithubTokenDialog(window: WindowEntity, credentialsCallback: AuthHelper.GitCredentialsCallback) {
  val githubTokenDialog = new(GithubTokenDialogEntity::class) {
    this.credentialsCallback = credentialsCallback
    validationInProgress = false
    modal = true
    // No CloseOn triggers are set, so in this code the dialog closes only through closeDialog
    // after a successful check.
    closeOn = EnumSet.noneOf(CloseOn::class.java)
  }
  showDialog(window, githubTokenDialog)
}

suspend fun GithubTokenDialogEntity.cancel() {
  credentialsCallback.onCancel()
}

suspend fun GithubTokenDialogEntity.validateGithubToken(token: String, server: String) {
  // A call made while a check is still running returns at once and sends no second request.
  if (validationInProgress) return
  change {
    validationInProgress = true
  }
  when (val result = getUserAndScopes(token, server)) {
    is GithubTokenResult.Success -> {
      // The callback receives the credentials before the dialog is closed.
      credentialsCallback.onCredentials(result.login, result.passtoken)
      change {
        closeDialog(this@validateGithubToken)
      }
    }
    is GithubTokenResult.Failure -> {
      change {
        validationInProgress = false
        errorMessage = result.errorMessage
      }
    }
  }
}

private suspend fun getUserAndScopes(token: String, server: String): GithubTokenResult {
  // The coroutine context must hold an HttpEngineApi, or the `!!` throws before the try block.
  // With expectSuccess, 4xx replies throw ClientRequestException.
  val httpClient = HttpClient(coroutineContext[HttpEngineApi]!!.httpClientEngine) { expectSuccess = true }
  return httpClient.use { client ->
    try {
      // The system property points the check at another API server, such as a local one.
      val response = client.get("${System.getProperty("fleet.github.apiUrl") ?: "https://api.$server"}/user") {
        headers {
          append("Authorization", "Bearer $token")
          append("Accept", "application/vnd.github.v3+json")
        }
      }
      val mbScopes = response.headers["X-OAuth-Scopes"]
      // A missing X-OAuth-Scopes header gives null, which falls through to the insufficient-scopes
      // failure.
      if (mbScopes?.let(::isEnoughScopes) == true) {
        val responseJson = Json.decodeFromString(JsonObject.serializer(), response.bodyAsText())
        val responseLogin = responseJson["login"]?.toString()?.trim('"') // login is surrounded by quotes
        if (responseLogin == null) {
          GithubTokenResult.Failure(-1, "No login in response for this token")
        } else {
          return GithubTokenResult.Success(responseLogin, token)
        }
      } else {
        GithubTokenResult.Failure(-1,"Insufficient scopes granted to token.")
      }
    }
    catch (e: ClientRequestException) {
      val responseText = e.response.bodyAsText(Charsets.UTF_8)
      val responseJson = try {
        Json.decodeFromString(JsonObject.serializer(), responseText)
      } catch (_: IllegalArgumentException) {
        null
      }
      val responseMessage = responseJson?.get("message")?.toString()?.trim('"') // message is surrounded by quotes
      // For example, a 401 reply yields code 401 and the body's message, or the exception text if
      // the body has no message.
      return GithubTokenResult.Failure(e.response.status.value, responseMessage ?: e.message)
    }
    catch (e: Exception) {
      // Other errors, such as 5xx replies or malformed JSON, are reported with code -1.
      GithubTokenResult.Failure(-1, e.message ?: "unknown error")
    }
  }
}

private fun isEnoughScopes(grantedScopes: String): Boolean {
  // For example, "repo, gist, read:org" passes. "repo,gist" splits into a single item, so it
  // fails.
  val scopesArray = grantedScopes.split(", ")
  if (scopesArray.isEmpty()) return false
  if (!scopesArray.contains("repo")) return false
  if (!scopesArray.contains("gist")) return false
  if (scopesArray.none { it.endsWith(":org") }) return false
  return true
}
