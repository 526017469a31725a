/*
 * Drives the program through its console host: each test starts it on some paths with a
 * WindowManager whose input is scripted and whose output goes to one shared buffer, and runs a job
 * inside the kernel while the host reads commands. A Script feeds each input line only after its
 * prompt has been printed, so the job and the host take turns. Tests that need a remote service
 * start a local HttpServer on a free port and point a system property at it, restoring the
 * property afterwards. Assertions check the printed text and the files or keychain entries the job
 * leaves behind.
 */
package fleet.frontend

import com.sun.net.httpserver.HttpServer
import fleet.api.ProcessCommand
import fleet.api.WorkspaceId
import fleet.api.auth.SpaceAuthOptions
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.auth.AuthHelper
import fleet.frontend.auth.showGithubTokenDialog
import fleet.frontend.auth.clientAuthorizationFlow
import fleet.frontend.auth.keychainBackend
import fleet.frontend.auth.passwordHttpsService
import fleet.frontend.auth.startAuthFlow
import fleet.frontend.editor.actions.saveAsDocument
import fleet.frontend.fsd.localFileAddress
import fleet.frontend.jobs.Console
import fleet.frontend.fsd.showSelectFolderDialog
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.showModalDialog
import fleet.frontend.navigation.navigate
import fleet.kernel.Kernel
import fleet.kernel.change
import fleet.rpc.core.Blob
import fleet.rpc.relay.AuthenticationOptions
import fleet.util.UID
import io.ktor.client.engine.cio.CIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import noria.ui.core.ModalDialogAction
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.StringReader
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.name
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The jobs that need the console host: dialogs a job waits on, failures of actions, clicks and preview tabs. */
class ConsoleHostJobsTest {
  /**
   * Shared by Script and run: Script polls it for prompts, and run returns its whole contents.
   */
  private val out = ByteArrayOutputStream()

  /** Console input: each line is given once the output shows its prompt (after the previous one); null ends the input. */
  private inner class Script(vararg steps: Pair<String, String?>) : BufferedReader(StringReader("")) {
    // Consumed front to back, one step for each readLine call.
    private val steps = ArrayDeque(steps.toList())
    // Index just past the last prompt found, so a prompt printed twice, such as the token or path
    // prompt, is matched once for each occurrence, in order.
    private var seen = 0

    override fun readLine(): String? {
      // No steps left gives null, which ends the console input.
      val (prompt, line) = steps.removeFirstOrNull() ?: return null
      // After 60 seconds without the prompt, the line is given anyway, so the test runs on to its
      // assertions.
      val deadline = System.currentTimeMillis() + 60_000
      while (System.currentTimeMillis() < deadline) {
        val at = out.toString().indexOf(prompt, seen)
        if (at >= 0) {
          seen = at + prompt.length
          break
        }
        Thread.sleep(10)
      }
      // The line is returned whether or not the prompt was seen; null as a step's line ends the
      // input right after that prompt.
      return line
    }
  }

  /** Starts the program on [paths], runs [job] in it and hands over to the console host as the start does. */
  private fun run(host: WindowManager, paths: List<Path> = emptyList(), job: suspend CoroutineScope.(Kernel) -> Unit = {}): String {
    runBlocking {
      val kernel = startFrontend(paths.map { it.toString() }, host)
      try {
        withContext(kernel.coroutineScope.coroutineContext) {
          // The job runs next to the host, with 90 seconds to finish, while host.run below blocks
          // reading input until the script returns null.
          launch { withTimeout(90_000) { job(kernel) } }
          val seen = mutableSetOf<Long>()
          host.run(FleetActionManager(), { frontendActionContext(kernel) }, { printFrontend(kernel, host.out, seen) })
        }
      }
      finally {
        // the program ends with its input: its workers stop too
        kernel.coroutineScope.cancel()
      }
    }
    // Everything printed, including what the job itself showed through host.show.
    return out.toString()
  }

  @Test
  fun `save as takes the new path in the prompt's folder on the console and writes the document there`(@TempDir dir: Path) {
    val file = dir.resolve("a.txt").apply { writeText("AAA\n") }
    val target = dir.resolve("b.txt")
    val host = WindowManager(Script("Save: path of the new file" to target.name, "Saved as" to null), PrintStream(out, true))
    // the dialog opens in the user's home
    val printed = Console.withUserHome(dir) {
      run(host, listOf(file)) { kernel ->
        val document = frontendActionContext(kernel)[FleetDataKeys.editorEntity]!!.document
        // The input ends only once "Saved as" is printed, so the save finishes before the program
        // stops.
        host.show("Saved as ${saveAsDocument(document)?.path}")
      }
    }
    assertContains(printed, "Saved as ${localFileAddress(target).path}")
    assertEquals("AAA\n", target.readText())
  }

  @Test
  fun `a git https password is asked on the console, kept in the keychain and given again`() {
    // A random server name means no keychain entry left by an earlier run can answer the first
    // prompt.
    val server = "git-${UID.random().id}.example"
    val stdin = Channel<Blob>(Channel.UNLIMITED)
    val host = WindowManager(Script("Password for bob in $server: password" to "s3cret", "both given" to null), PrintStream(out, true))
    var answers = emptyList<String>()
    run(host) { kernel ->
      val stdout = Channel<Blob>()
      val flow = launch { startAuthFlow(AuthHelper(kernel, lastFocusedWindow()), Channel<ProcessCommand>(Channel.UNLIMITED), stdin, stdout) }
      val prompt = Blob("Password for 'https://bob@$server': ".toByteArray())
      // stdout has no buffer, so each send waits until the flow takes the prompt. The same prompt
      // is sent twice and each answer is read back from stdin with a trailing newline.
      answers = List(2) { stdout.send(prompt); String(withTimeout(30_000) { stdin.receive() }.bytes) }
      flow.cancel()
      host.show("both given")
    }
    // The script gives the password once, so the second answer has to come from the keychain.
    assertEquals(listOf("s3cret\n", "s3cret\n"), answers)
    assertEquals("s3cret", keychainBackend.getPassword(passwordHttpsService(server), "bob"))
    // A single console prompt shows that the second request was not asked again.
    assertEquals(1, Regex("password \\(empty cancels\\)").findAll(out.toString()).count())
  }

  @Test
  fun `client authorization signs in through the browser from the console prompt`() {
    // the sign-in server on this machine: a code gives a refresh token, the refresh token an access token
    val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    http.createContext("/oauth/token") { exchange ->
      val form = exchange.requestBody.readBytes().decodeToString().split('&')
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
      val body = when {
        // The refresh token holds '+' and '/', so the token request must encode it as form data:
        // sent raw, URLDecoder turns "refresh+1/2" into "refresh 1/2", which matches nothing and
        // gets the 400 reply.
        form["code"] == "code-1" -> """{"access_token":"access-1","refresh_token":"refresh+1/2"}"""
        form["refresh_token"] == "refresh+1/2" -> """{"access_token":"workspace-jwt"}"""
        else -> null
      }
      val bytes = (body ?: """{"error":"invalid_grant"}""").toByteArray()
      // An unknown code or refresh token gets 400 with an invalid_grant body.
      exchange.sendResponseHeaders(if (body != null) 200 else 400, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    http.start()
    val instance = "http://127.0.0.1:${http.address.port}"
    // setProperty returns the previous value, which the finally block restores or clears.
    val oldServer = System.setProperty("fleet.oauth.server", instance)
    try {
      // "1" picks an entry from the log-in prompt's choices.
      val host = WindowManager(Script("Log in to $instance" to "1", "Authenticated with" to null), PrintStream(out, true))
      val printed = run(host) {
        // the user's browser: it follows the sign-in page to the redirect with the code
        launch(Dispatchers.IO) {
          var url = Regex("Open URL: (\\S+)").find(out.toString())
          // Polls the output every 10 ms until the sign-in URL is printed, or until the job is
          // cancelled.
          while (url == null && isActive) url = Regex("Open URL: (\\S+)").find(out.toString().also { delay(10) })
          url ?: return@launch
          val query = URI(url.groupValues[1]).rawQuery.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
          // Sends the code and the state from the sign-in URL to its redirect_uri, as the browser
          // would after the user signs in.
          HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI("${query["redirect_uri"]}?code=code-1&state=${query["state"]}")).build(),
                                          HttpResponse.BodyHandlers.ofString())
        }
        val options = Json.encodeToJsonElement(SpaceAuthOptions.serializer(), SpaceAuthOptions(instance, WorkspaceId(UID.random())))
        val attempt = clientAuthorizationFlow(CIO.create()).authenticate(AuthenticationOptions(mapOf("SPACE_OAUTH" to options)))
        host.show("Authenticated with ${attempt.authenticationOption}: ${attempt.authenticationCredentials}")
      }
      // The credentials print as a JSON string, so the expected text is the quoted form of the
      // access token from the refresh step.
      assertContains(printed, "Authenticated with SPACE_OAUTH: ${JsonPrimitive("workspace-jwt")}")
    }
    finally {
      if (oldServer == null) System.clearProperty("fleet.oauth.server") else System.setProperty("fleet.oauth.server", oldServer)
      http.stop(0)
    }
  }

  @Test
  fun `an action whose work fails prints its failure`() {
    // with no user home the settings file has no place: the action's work fails
    val oldHome = System.clearProperty("user.home")
    try {
      // The input is a single action line; once it is read, the input ends and the program stops.
      val printed = run(WindowManager(":editSettingsFile\n".reader().buffered(), PrintStream(out, true)))
      assertTrue(printed.lines().any { it.startsWith("Error: ") }, printed)
    }
    finally {
      System.setProperty("user.home", oldHome)
    }
  }

  /**
   * Each line of the file is 12 and 17 chars, newline included, so offset 15 is column 3 of the
   * second line.
   */
  @Test
  fun `clicks given as offsets set the caret, select and select a rectangle`(@TempDir dir: Path) {
    val file = dir.resolve("a.txt").apply { writeText("hello world\nsecond line here\n") }
    val printed = run(WindowManager(":setCaret 15\n:setCaretWithSelection 2 4\n:selectRectangle 2 17\n".reader().buffered(),
                                    PrintStream(out, true)), listOf(file))
    // The caret at offset 15 lands after "sec".
    assertContains(printed, "hello world\nsec|ond line here\n")
    // Selection 2 to 4 covers "ll", with the caret at its end.
    assertContains(printed, "he[ll]|o world\n")
    assertContains(printed, "he[llo]| world\nse[con]|d line here\n")
  }

  @Test
  fun `a plus adds a caret, a count after the offset selects the word or the line`(@TempDir dir: Path) {
    val file = dir.resolve("a.txt").apply { writeText("hello world\nsecond line here\n") }
    // After X is typed at both carets the first line is 13 chars, so offset 14 is column 1 of the
    // second line; a count of 2 selects the word there and 3 the whole line.
    val printed = run(WindowManager(":setCaret 3\n:setCaret +15\nX\n:setCaretWithSelection 14x2\n:setCaretWithSelection 14x3\n".reader().buffered(),
                                    PrintStream(out, true)), listOf(file))
    // "+15" keeps the caret at 3 and adds one at 15, so X goes in at both.
    assertContains(printed, "helX|lo world\nsecX|ond line here\n")
    assertContains(printed, "helXlo world\n[secXond]| line here\n")
    // The line selection runs past its newline, with the caret after it.
    assertContains(printed, "helXlo world\n[secXond line here\n]|")
  }

  @Test
  fun `typing and triggers reach the editor of a preview tab`(@TempDir dir: Path) {
    val a = dir.resolve("a.txt").apply { writeText("AAA\n") }
    val b = dir.resolve("b.txt").apply { writeText("BBB\n") }
    // The arrow is sent only once b.txt is shown, so it goes to b's editor: the caret moves from 0
    // to 1, and x is typed there.
    val host = WindowManager(Script("in a preview tab" to ":arrowRight", "B|BB" to "x", "Bx|BB" to null), PrintStream(out, true))
    val printed = run(host, listOf(a)) {
      val window = lastFocusedWindow()
      navigate(localFileAddress(b), null, ShowOpts(preferPreviewTab = true, tabGroup = window.lastFocusedSplit, window = window))
      host.show("b.txt in a preview tab")
    }
    assertContains(printed, "*b.txt\nB|BB\n")
    assertContains(printed, "*b.txt\nBx|BB\n")
    // No command may fall through unhandled while the preview tab has focus.
    assertFalse(printed.contains("No action handled"), printed)
  }

  @Test
  fun `a token check that the server refuses shows its message, the token can be checked again and later dialogs are asked`() {
    // the code-hosting API on this machine answers 403 with an HTML page
    val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    var checks = 0
    // Every token check is refused with 403 and an HTML page.
    http.createContext("/user") { exchange ->
      checks++
      val page = "<html>Forbidden</html>".toByteArray()
      exchange.sendResponseHeaders(403, page.size.toLong())
      exchange.responseBody.use { it.write(page) }
    }
    http.start()
    val oldUrl = System.setProperty("fleet.github.apiUrl", "http://127.0.0.1:${http.address.port}")
    try {
      // Two tokens are refused in turn; the empty third answer cancels the dialog; then a later,
      // unrelated dialog must still get its answer.
      val host = WindowManager(Script("Log In to GitHub: token" to "t0ken", "Log In to GitHub: token" to "t0ken", "Log In to GitHub: token" to "", "Go on?" to "1", "answered" to null),
                               PrintStream(out, true))
      val printed = run(host) {
        val cancelled = Channel<ProcessCommand>(Channel.UNLIMITED)
        change { showGithubTokenDialog(lastFocusedWindow(), AuthHelper.GitCredentialsCallback("github.com", null, Channel(), cancelled)) }
        // Waits for the command the dialog sends once it is cancelled.
        cancelled.receive()
        host.show("answered ${showModalDialog("Go on?", "", lastFocusedWindow(), arrayOf(ModalDialogAction.Confirm("Yes"))).type}")
      }
      assertContains(printed, "403 Forbidden")
      // Only the two typed tokens reach the server; the empty answer does not.
      assertEquals(2, checks)
      assertContains(printed, "answered Confirm")
    }
    finally {
      if (oldUrl == null) System.clearProperty("fleet.github.apiUrl") else System.setProperty("fleet.github.apiUrl", oldUrl)
      http.stop(0)
    }
  }

  @Test
  fun `a folder outside the workspace is refused with the dialog's message`(@TempDir dir: Path) {
    val workspace = dir.resolve("ws").createDirectories()
    val outside = dir.resolve("out").createDirectories()
    // The first answer, outside the workspace, is refused and the prompt repeats; the second, the
    // workspace itself, is accepted.
    val host = WindowManager(Script("Select: path" to outside.toString(), "Select: path" to workspace.toString(), "Selected" to null),
                             PrintStream(out, true))
    val printed = run(host, listOf(workspace)) {
      // The callback prints the chosen path and returns CLOSE, which closes the dialog.
      showSelectFolderDialog(lastFocusedWindow(), underSharedRootsOnly = true) { host.show("Selected ${it.path}"); ConfirmDialogCommand.CLOSE }
    }
    assertContains(printed, "The selected path is not part of the workspace")
    assertContains(printed, "Selected ${localFileAddress(workspace).path}")
  }
}
