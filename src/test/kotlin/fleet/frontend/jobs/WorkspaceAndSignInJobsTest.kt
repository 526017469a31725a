/*
 * Tests browser-based OAuth sign-in, console action lookup, credential prompts from child
 * processes, and join-request notifications against a running console. The OAuth tests point the
 * sign-in code at a local HTTP token endpoint through a system property. They then play the
 * browser's part: they read the URL the console prints, parse its query, and call the redirect URI
 * with a code and a state. The other tests feed prompts through channels or create admittance
 * entities, then inspect what the jobs send back or the entities they create.
 */
package fleet.frontend.jobs

import com.jetbrains.rhizomedb.byEntityType
import com.sun.net.httpserver.HttpServer
import fleet.api.ProcessCommand
import fleet.common.isInternalMode
import fleet.common.oauth.OAuthResult
import fleet.common.oauth.OAuthServer
import fleet.common.oauth.OAuthToken
import fleet.common.user.AdmittanceEntity
import fleet.frontend.auth.AuthHelper
import fleet.frontend.auth.JoinRequestNotification
import fleet.frontend.auth.keychainBackend
import fleet.frontend.auth.passwordHttpsService
import fleet.frontend.auth.passwordSshService
import fleet.frontend.auth.signIntoOAuth
import fleet.frontend.auth.startAuthFlow
import fleet.kernel.change
import fleet.rpc.core.Blob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** Sign-in in the browser, credential prompts of child processes, and join requests. */
class WorkspaceAndSignInJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun console() = Console(dir.resolve("a.txt").apply { writeText("a\n") })

  /** Runs [f] with the OAuth server's address on a local token endpoint that records each request and gives A1 and R1. */
  private fun withTokenServer(f: (tokenRequests: List<String>) -> Unit) {
    // Requests arrive on the server's own threads while the test reads them, hence a concurrent
    // list.
    val tokenRequests = CopyOnWriteArrayList<String>()
    // Port 0 lets the system pick a free port; the test reads it back from the server address
    // below.
    val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
      createContext("/oauth/token") { exchange ->
        tokenRequests += exchange.requestBody.readBytes().decodeToString()
        // Every request gets the same tokens whatever its body, so tests tell the grant types
        // apart only by the recorded bodies.
        val body = """{"access_token":"A1","refresh_token":"R1"}""".toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
      }
      start()
    }
    // `setProperty` returns the previous value, which the `finally` block restores, or clears if
    // there was none.
    val property = System.setProperty("fleet.oauth.server", "http://localhost:${server.address.port}")
    try {
      f(tokenRequests)
    }
    finally {
      if (property == null) System.clearProperty("fleet.oauth.server") else System.setProperty("fleet.oauth.server", property)
      server.stop(0)
    }
  }

  @Test
  fun `browser sign-in gives the tokens for the right state and asks for none on a wrong one`() {
    withTokenServer { tokenRequests ->
      console().use { c ->
        val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
        fun signIn(state: (String) -> String) = c.call {
          // Only output printed after this point is searched, so a URL left over from an earlier
          // attempt is never reused.
          val printedBefore = c.printed.length
          val result = c.kernel.coroutineScope.async { signIntoOAuth(OAuthServer.JBA("https://login.invalid"), listOf("openid"), c.host, null) }
          c.waitUntil("the sign-in URL") { c.printed.substring(printedBefore).contains("Open URL: ") }
          val url = c.printed.substring(printedBefore).substringAfter("Open URL: ").lines().first()
          // Query values are URL-decoded, so the redirect URI and the state can be used as they
          // are.
          val params = URI(url).rawQuery.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
          // The state is passed through the given function, so a caller can hand back the real
          // state or a changed one.
          val redirect = "${params["redirect_uri"]}?code=C1&state=${state(params["state"]!!)}"
          // The redirect's own response is ignored; the outcome is judged only from the sign-in
          // result.
          runCatching { http.send(HttpRequest.newBuilder(URI(redirect)).timeout(Duration.ofSeconds(5)).build(), HttpResponse.BodyHandlers.ofString()) }
          withTimeout(10_000) { result.await() }
        }
        // A changed state makes sign-in fail before any code is exchanged, which the empty request
        // list then confirms.
        assertFailsWith<IllegalStateException> { signIn { "not-$it" } }
        assertTrue(tokenRequests.isEmpty())
        // With the right state, the code is exchanged exactly once and the endpoint's tokens come
        // back with no third value.
        assertEquals(OAuthResult.Success(OAuthToken("A1", "R1", null)), signIn { it })
        assertContains(tokenRequests.single(), "grant_type=authorization_code")
        assertContains(tokenRequests.single(), "code=C1")
      }
    }
  }

  @Test
  fun `an action without a trigger runs by its title from the console, an unknown title runs nothing`() {
    // The settings file is read from the user home set below, and it turns on the internal mode
    // that the staging login action needs.
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"internalMode": true}""")
    withTokenServer { tokenRequests ->
      Console.withUserHome(dir) {
        console().use { c ->
          c.waitUntil("internal mode") { isInternalMode() }
          // A title that matches no action is reported as unhandled instead of failing.
          assertContains(c.send(":No Such Title"), "No action handled :No Such Title\n")
          c.send(":Login to JBA Staging")
          c.waitUntil("the sign-in URL") { c.printed.contains("Open URL: ") }
          // the browser: the sign-in page sends it back with a code
          val query = URI(c.printed.substringAfter("Open URL: ").lines().first()).rawQuery.split('&')
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
          HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI("${query["redirect_uri"]}?code=C1&state=${query["state"]}")).build(),
                                          HttpResponse.BodyHandlers.ofString())
          // Sign-in produces two token calls: the code exchange first, then a refresh that uses
          // the refresh token R1 returned by the first.
          c.waitUntil("the code and the refresh token exchanged") { tokenRequests.size == 2 }
          assertContains(tokenRequests[0], "code=C1")
          assertContains(tokenRequests[1], "refresh_token=R1")
        }
      }
    }
  }

  @Test
  fun `a credential prompt is answered from the keychain once, then the process is stopped`() {
    console().use { c ->
      keychainBackend.setPassword(passwordSshService("git@example.test"), "git@example.test", "s3cret")
      keychainBackend.setPassword(passwordHttpsService("example.test"), "ann", "pw")
      val control = Channel<ProcessCommand>(10)
      val stdin = Channel<Blob>(10)
      val stdout = Channel<Blob>(10)
      val repeated = Channel<Blob>(10)
      c.call {
        // The flow reads prompts from `stdout`, writes answers to `stdin`, and sends process
        // commands on `control`.
        val flow = c.kernel.coroutineScope.launch { startAuthFlow(AuthHelper(c.kernel, null), control, stdin, stdout, repeated) }
        withTimeout(10_000) {
          stdout.send(Blob("git@example.test's password: ".toByteArray()))
          assertEquals("s3cret\n", stdin.receive().bytes.decodeToString())
          stdout.send(Blob("Password for 'https://ann@example.test': ".toByteArray()))
          assertEquals("pw\n", stdin.receive().bytes.decodeToString())
          // The SSH prompt repeats after its stored password was already given, so the flow kills
          // the process instead of answering again.
          stdout.send(Blob("git@example.test's password: ".toByteArray()))
          assertEquals(ProcessCommand.Kill, control.receive())
          // Closing `stdout` ends the flow's input, so `join` returns instead of waiting forever.
          stdout.close()
          flow.join()
        }
      }
    }
  }

  @Test
  fun `a join request notification is shown once per pending guest`() {
    console().use { c ->
      val ann = c.call { change { new(AdmittanceEntity::class) { readableUserName = "Ann"; admitted = false } } }
      c.call { change { new(AdmittanceEntity::class) { readableUserName = "Bob"; admitted = true } } }
      c.waitUntil("the join request") { byEntityType(JoinRequestNotification::class).any() }
      assertContains(c.send(":arrowRight"), "Notification: Ann requests to join\n")
      c.call { change { new(AdmittanceEntity::class) { readableUserName = "Cid"; admitted = false } } }
      // A fixed pause gives the job time to react to Cid, since no entity check can wait for "no
      // second notice for Ann".
      Thread.sleep(300)
      val printed = c.send(":arrowLeft")
      assertContains(printed, "Notification: Cid requests to join\n")
      // Ann still has exactly one notification after Cid's arrival triggers the job again.
      assertEquals(listOf(ann), byEntityType(JoinRequestNotification::class).filter { it.admittance == ann }.map { it.admittance })
      assertTrue(byEntityType(JoinRequestNotification::class).none { it.admittance?.readableUserName == "Bob" })
    }
  }
}
