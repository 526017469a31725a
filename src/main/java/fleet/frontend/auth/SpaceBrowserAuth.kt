/*
 * Signs into a Space instance over OAuth by wrapping it in a Space server descriptor and
 * delegating to signIntoOAuth.
 */
package fleet.frontend.auth

import fleet.common.oauth.OAuthResult
import fleet.common.oauth.OAuthServer

import noria.windowManagement.api.WindowManager

suspend fun signIntoSpace(
  instance: String,
  scopes: Collection<String> = emptyList(),
  windowManager: WindowManager,
  windowId: Long?,
): OAuthResult {
  val server = OAuthServer.Space(instance)
  // Scopes, window manager and the nullable windowId are passed through unchanged.
  return signIntoOAuth(server, scopes, windowManager, windowId)
}
