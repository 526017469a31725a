/*
 * Drives a full frontend end to end and checks several of its own jobs from inside the running
 * kernel. withFrontend starts the kernel on a console window host with no input. It runs the test
 * body in the kernel's coroutine context under a time limit and cancels the kernel's scope
 * afterwards. Entity reads and writes go through change blocks. Waits for asynchronous workers
 * poll with waitForNotNull under their own shorter limits. The checks cover scratch naming and
 * reopening, new-file tabs and name validation, moving tabs between groups, the settings
 * statistics report, and storing a code-hosting token that a local HTTP server judges.
 */
package fleet.frontend

import andel.editor.CaretPosition
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.sun.net.httpserver.HttpServer
import fleet.api.FileAddress
import fleet.api.child
import fleet.api.ProtocolPath
import fleet.common.document.createScratch
import fleet.frontend.auth.AuthHelper
import fleet.frontend.auth.GithubTokenDialogEntity
import fleet.frontend.auth.keychainBackend
import fleet.frontend.auth.passwordHttpsService
import fleet.frontend.auth.showGithubTokenDialog
import fleet.frontend.auth.validateGithubToken
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.NewFileTabEntity
import fleet.frontend.editor.createNewFile
import fleet.frontend.editor.createNewFileTabEntity
import fleet.frontend.fsd.entryByFileAddress
import fleet.frontend.editor.scratch.ScratchTabEntity
import fleet.frontend.editor.scratch.openScratchEditor
import fleet.frontend.editor.validateNewFile
import fleet.frontend.fus.StateReporters
import fleet.frontend.jobs.Console
import fleet.frontend.layout.TabTargetPosition
import fleet.frontend.layout.addTab
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.openNewSplit
import fleet.frontend.layout.tabs
import fleet.frontend.layout.TabGroupEntity
import fleet.api.ProcessCommand
import fleet.kernel.change
import fleet.kernel.waitForNotNull
import fleet.reporting.fus.api.FusApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetSocketAddress
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class OwnCodeJobsTest {
  /**
   * The host reads from an empty reader, so the console sees end of input at once, and its output
   * goes to an in-memory stream that nothing reads. The finally block cancels the kernel's scope
   * even when the body throws or times out, so the kernel's coroutines do not outlive the test.
   */
  private fun <T> withFrontend(paths: List<Path> = emptyList(), body: suspend () -> T): T = runBlocking {
    val host = WindowManager("".reader().buffered(), PrintStream(ByteArrayOutputStream(), true))
    val kernel = startFrontend(paths.map { it.toString() }, host)
    try {
      // The 30-second limit wraps the switch into the kernel's context, and change and the entity
      // queries in the body need that context to find the kernel.
      withTimeout(30_000) { withContext(kernel.coroutineScope.coroutineContext) { body() } }
    }
    finally {
      kernel.coroutineScope.cancel()
    }
  }

  @Test
  fun `scratch files open as Untitled1 and Untitled2 and a durable scratch tab is reopened`() = withFrontend {
    // Entity reads such as lastFocusedWindow need a database context, which is why even this
    // single lookup sits in a change block.
    val window = change { lastFocusedWindow() }
    // Scratch editors are numbered in the order they open: the first gets Untitled1 and shows
    // "hello", and the second gets Untitled2.
    val first = openScratchEditor("hello", window, null)
    val second = openScratchEditor("world", window, null)
    change {
      assertEquals("Untitled1", first.displayName)
      assertEquals("hello", (first as EditorLayoutEntity).editor.document.text.charSequence().toString())
      assertEquals("Untitled2", second.displayName)
    }
    // a scratch tab kept from an earlier run, whose editor is not open: the scratch tab worker opens it
    change {
      // The name Untitled7 differs from both open scratches, so the later lookup by display name
      // can only match the reopened tab.
      val scratch = createScratch(content = "kept", name = "Untitled7")
      new(ScratchTabEntity::class) {
        scratchId = scratch.scratchId
        // An offset of 2 in "kept" lies between "ke" and "pt", which is where the reopened
        // editor's text is expected to show its caret bar.
        caretPositions = listOf(CaretPosition(2))
        storageKey = frontendDbStorageKey
      }
    }
    // The lookup repeats until the last focused split holds a tab named Untitled7, which takes at
    // most 10 seconds within the outer 30.
    val reopened = withTimeout(10_000) { waitForNotNull { window.lastFocusedSplit.tabs.firstOrNull { it.displayName == "Untitled7" } } }
    change { assertEquals("ke|pt", editorText((reopened as EditorLayoutEntity).editor)) }
  }

  @Test
  fun `a new-file tab stays and validates and creates its file`(@TempDir dir: Path) = withFrontend(listOf(dir.also { it.resolve("a.txt").writeText("A") })) {
    val window = change { lastFocusedWindow() }
    // The real path resolves any symbolic links in the temporary directory, giving the resolved
    // form of the folder for the lookups and validations below.
    val folder = change { FileAddress(application.hostId, ProtocolPath.of(dir.toRealPath().toString())) }
    change { createNewFileTabEntity(window, folder) }
    // A fixed pause instead of a wait: the point is that the tab is still present afterwards and
    // has not been removed or duplicated.
    delay(300)
    change {
      val newFileTab = window.lastFocusedSplit.tabs.single()
      // The lone tab must be the NewFileTabEntity itself, still exist, and hold an editor layout
      // as its child. The failure message prints the tab.
      assertTrue(newFileTab is NewFileTabEntity && newFileTab.exists() && newFileTab.child is EditorLayoutEntity, "$newFileTab")
      // Exactly one NewFileTabEntity may exist in the database, not just one in this split.
      assertEquals(1, byEntityType(NewFileTabEntity::class).size)
    }
    // The predicate returns false for every entry, and the same predicate is passed to each
    // validateNewFile call below.
    val rejectExisting = { _: fleet.frontend.fsd.FSEntry -> false }
    // ?.message yields null when validation passes, so each string compared here is the refusal
    // text. An empty name gives "Specify file name".
    assertEquals("Specify file name", change { validateNewFile(folder, "", rejectExisting) }?.message)
    // an existing name is refused once its folder is listed
    withTimeout(10_000) { waitForNotNull { entryByFileAddress(folder.child("a.txt")) } }
    assertEquals("File name already exists.\nChoose a different name.", change { validateNewFile(folder.child("a.txt"), "a.txt", rejectExisting) }?.message)
    // The refused validation leaves the existing file's content untouched.
    assertEquals("A", dir.resolve("a.txt").readText())
    val created = folder.child("b.txt")
    // ".." is refused as an invalid name before any existence check applies.
    assertEquals("Invalid file name", change { validateNewFile(folder.child(".."), "..", rejectExisting) }?.message)
    // A fresh name passes validation (null), createNewFile also returns null when it succeeds, and
    // the file then exists on disk.
    assertNull(change { validateNewFile(created, "b.txt", rejectExisting) })
    assertNull(createNewFile(created))
    assertTrue(dir.resolve("b.txt").exists())
  }

  @Test
  fun `a tab moved to another group leaves its old group`(@TempDir dir: Path) {
    // Both files are written before withFrontend starts, so both open as tabs in the first
    // window's last focused split.
    val a = dir.resolve("a.txt").apply { writeText("A") }
    val b = dir.resolve("b.txt").apply { writeText("B") }
    withFrontend(listOf(a, b)) {
      change {
        val window = lastFocusedWindow()
        val oldGroup = window.lastFocusedSplit
        val tabB = oldGroup.tabs.single { it.displayName == "b.txt" }
        // The cast fails the test if openNewSplit returns anything other than a tab group.
        val newGroup = openNewSplit(window) as TabGroupEntity
        // Adding tabB at the tail of the new group happens in the same change block as the
        // assertions, so they see the state right after the move.
        newGroup.addTab(this, tabB, position = TabTargetPosition.Tail)
        // The old group keeps only a.txt and makes it active, and the new group holds exactly
        // tabB.
        assertEquals(listOf("a.txt"), oldGroup.tabs.map { it.displayName })
        assertEquals("a.txt", oldGroup.active?.let { (it as EditorLayoutEntity).displayName })
        assertEquals(listOf(tabB), newGroup.tabs)
      }
    }
  }

  @Test
  fun `the settings report logs one event per key, a changed plain value as unknown`(@TempDir dir: Path) = Console.withUserHome(dir) {
    // One plain setting is changed to 500, and the report is expected to log that value as
    // "unknown value".
    dir.resolve(".fleet").createDirectories().resolve("settings.json").writeText("""{"inputSequenceTimeoutMilliseconds": 500}""")
    withFrontend(listOf(dir)) {
      val logger = FusApi.default.eventLogger
      // The default logger is shared, so it is cleared before the report and only this report's
      // events are counted.
      logger.clear()
      StateReporters.logFromStateReporters()
      val settings = logger.events.filter { it.group == "fleet.settings" }
      assertTrue(settings.none { it.event == "invocation.failed" }, "$settings")
      // The "invoked" events are left out, and the rest are counted by event name, one name per
      // setting key. A key logged twice would count 2 and fail the check below.
      val perKey = settings.filter { it.event != "invoked" }.groupingBy { it.event }.eachCount()
      assertEquals(1, perKey["editor.trimTrailingSpacesOnSave"], "$perKey")
      assertEquals(1, perKey["editor.tabSize"], "$perKey")
      assertTrue(perKey.values.all { it == 1 }, "$perKey")
      // The changed value 500 is logged as "unknown value" and not as the number.
      assertEquals("unknown value", settings.single { it.event == "inputSequenceTimeoutMilliseconds" }.data["value"])
    }
  }

  @Test
  fun `a valid code-hosting token is stored and an invalid one gives the server's message`() {
    // Port 0 makes the system pick a free port, which is read back through server.address.port.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Only the header "Bearer good" counts as valid. A valid request gets 200, a login and a
    // scopes header; any other gets 401 with a message body.
    server.createContext("/user") { exchange ->
      val valid = exchange.requestHeaders.getFirst("Authorization") == "Bearer good"
      val body = if (valid) """{"login":"octo"}""" else """{"message":"Bad credentials"}"""
      if (valid) exchange.responseHeaders.add("X-OAuth-Scopes", "repo, gist, read:org")
      // body.length serves as the byte count because each body is plain ASCII, where characters
      // and bytes match one to one.
      exchange.sendResponseHeaders(if (valid) 200 else 401, body.length.toLong())
      exchange.responseBody.use { it.write(body.toByteArray()) }
    }
    server.start()
    // The previous value of the property is kept so the finally block can put it back.
    val apiUrl = System.getProperty("fleet.github.apiUrl")
    // Points the token check at the local server instead of the real API.
    System.setProperty("fleet.github.apiUrl", "http://127.0.0.1:${server.address.port}")
    try {
      withFrontend {
        // Unlimited channels let sends complete without suspending, even before the test receives.
        val input = Channel<String>(Channel.UNLIMITED)
        val control = Channel<ProcessCommand>(Channel.UNLIMITED)
        val callback = AuthHelper.GitCredentialsCallback("github.com", null, input, control)
        val dialog = change {
          showGithubTokenDialog(lastFocusedWindow(), callback)
          // Exactly one token dialog entity exists once showGithubTokenDialog has run.
          byEntityType(GithubTokenDialogEntity::class).single()
        }
        // A rejected token leaves the server's own message, "Bad credentials", in the dialog's
        // errorMessage.
        dialog.validateGithubToken("bad", "github.com")
        assertEquals("Bad credentials", change { dialog.errorMessage })
        dialog.validateGithubToken("good", "github.com")
        // An accepted token sends the server's login, "octo", to the callback's input channel, and
        // receive suspends until it arrives.
        assertEquals("octo", input.receive())
        // The token is stored in the keychain under the https service for the host, with the login
        // as the account.
        assertEquals("good", keychainBackend.getPassword(passwordHttpsService("github.com"), "octo"))
      }
    }
    finally {
      System.setProperty("fleet.github.apiUrl", apiUrl)
      // stop(0) shuts the server down without waiting for open exchanges.
      server.stop(0)
    }
  }
}
