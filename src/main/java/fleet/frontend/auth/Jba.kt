/*
 * Registers an internal action that runs a saga in the action's kernel to sign into the JBA OAuth
 * server with three scopes, prints the result and the deserialized ID token, then trades the
 * refresh token for an access token and prints it. A non-success result or a missing refresh token
 * ends the saga early, and the action returns Propagate.STOP in every case.
 */
package fleet.frontend.auth

import fleet.common.oauth.OAuthResult
import fleet.common.oauth.OAuthServer
import fleet.common.oauth.issueAccessToken
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.InternalAction
import fleet.frontend.actions.actionsEP
import fleet.frontend.actions.kernel
import fleet.frontend.actions.windowManager
import fleet.frontend.layout.lastFocusedWindowOrNull
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.kernel.saga
import noria.model.Propagate

fun ChangeScope.jba() = register {
    register(actionsEP) {
        InternalAction(
            "Login to JBA Staging",
            action = { ac ->
                saga(ac.kernel) {
                    val scopes = sequenceOf("offline_access", "openid", "r_ide_auth").toList()
                    // The fleet.jba.url system property overrides the server base address, with
                    // the default used only when the property is unset.
                    val server = OAuthServer.JBA(System.getProperty("fleet.jba.url", "https://login.test-server.example"))
                    // The print in also runs before the cast, so failed results are printed too,
                    // and the safe cast then leaves the saga on anything but Success.
                    val result = signIntoOAuth(server, scopes, ac.windowManager, lastFocusedWindowOrNull()?.id).also {
                        println(it)
                    } as? OAuthResult.Success ?: return@saga
                    result.token.idTokenDeserialized.also {
                        println(it)
                    }
                    val refreshToken = result.token.refreshToken ?: return@saga

                    val accessToken = issueAccessToken(server, refreshToken)
                    println(accessToken)
                }
                Propagate.STOP
            },
            requirements = setOf(FleetDataKeys.kernel))
    }
}
