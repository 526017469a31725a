/*
 * Checks the frontend's start-up jobs: window focus tracking, open-request reports, client
 * authorization, recent workspaces, action and project statistics, and the build-expiry notice. A
 * test either starts the frontend and works inside its kernel through within, or runs it to the
 * end with runFrontend and reads the logged events afterwards. Every host writes to the shared
 * buffer out, which the expiry test searches. events reads the logger of the fusApi found in the
 * kernel's coroutine context.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.WorkspaceId
import fleet.dock.api.RecentShipInfo
import fleet.dock.api.ShipId
import fleet.dock.connectors.fusApi
import fleet.dock.connectors.shipState
import fleet.frontend.auth.clientAuthorizationFlow
import fleet.frontend.fus.StateReporters
import fleet.frontend.fus.reports.ProjectReporter
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.workspace.LocalWorkspace
import fleet.frontend.workspace.shortPathOrName
import fleet.kernel.Kernel
import fleet.kernel.waitFor
import fleet.net.HttpEngineApi
import fleet.reporting.fus.api.FusApi
import fleet.reporting.fus.api.FusEventLogger
import fleet.reporting.fus.api.LoggedEvent
import fleet.rpc.relay.AuthenticationOptions
import fleet.util.UID
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonNull
import noria.windowManagement.api.WindowManager
import noria.windowManagement.extensions.requestFocus
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class StartJobsTest {
  /**
   * JUnit 5 makes a new instance for each test by default, so this buffer starts empty in every
   * test.
   */
  private val out = ByteArrayOutputStream()

  /**
   * The input string is fed to the console host as typed lines, and its output goes to out with
   * autoflush on.
   */
  private fun host(input: String = "") = WindowManager(input.reader().buffered(), PrintStream(out, true))

  /**
   * The events come from the fusApi in the kernel's coroutine context, not from FusApi.default.
   */
  private fun Kernel.events(): List<LoggedEvent> = coroutineScope.coroutineContext.fusApi.eventLogger.events

  /**
   * Switches into the kernel's context first, then applies a 20-second limit to f.
   */
  private suspend fun <T> Kernel.within(f: suspend () -> T): T = withContext(coroutineScope.coroutineContext) { withTimeout(20_000) { f() } }

  @Test
  fun `the window entity follows the host window's focus`(@TempDir dir: Path) = runBlocking {
    val host = host()
    val kernel = startFrontend(listOf(dir.resolve("a.txt").apply { writeText("a\n") }.toString()), host)
    kernel.within {
      // !! fails the test if the last focused split has no active tab.
      val tab = lastFocusedWindow().lastFocusedSplit.active!!
      // The tab must first become focused. Opening and focusing a second host window must then
      // clear its isFocused flag.
      waitFor { tab.isFocused }
      host.openWindow().requestFocus()
      waitFor { !tab.isFocused }
    }
  }

  @Test
  fun `opening paths from the command line has a workspace and reports the open request`(@TempDir dir: Path) = runBlocking {
    // Clears the shared default logger before this run starts.
    FusApi.default.eventLogger.clear()
    val folder = dir.resolve("proj").createDirectories()
    val file = folder.resolve("a.txt").apply { writeText("a\n") }
    // runFrontend returns only after the console input, empty here, has ended, so every event of
    // the run is already logged.
    val kernel = runFrontend(listOf(folder.toString(), file.toString()), host())
    val requests = kernel.events().filter { it.group == "fleet.lifecycle" && it.event == "open.request" }
    // The file's request comes before the folder's, even though the folder is passed first.
    assertEquals(listOf("FILE", "FOLDER"), requests.map { it.data["type"] })
    // Each request's workspace_id, turned to a string, must consist only of word characters and
    // hyphens.
    assertTrue(requests.all { it.data["workspace_id"].toString().matches(Regex("[\\w-]+")) }, "$requests")
  }

  @Test
  fun `client authorization runs in the kernel's context`(@TempDir dir: Path) = runBlocking {
    val kernel = startFrontend(listOf(dir.resolve("a.txt").apply { writeText("a\n") }.toString()), host())
    kernel.within {
      // !! fails if the kernel's context lacks an HttpEngineApi element. The authorization flow is
      // built on that element's engine.
      val attempt = clientAuthorizationFlow(currentCoroutineContext()[HttpEngineApi]!!.httpClientEngine)
        .authenticate(AuthenticationOptions(mapOf("WAITING_LIST" to JsonNull)))
      // The option that was offered comes back as the attempt's authenticationOption.
      assertEquals("WAITING_LIST", attempt.authenticationOption)
    }
  }

  @Test
  fun `a folder opened from the command line is listed among the recent workspaces, can be forgotten, and another reopens`(@TempDir dir: Path) = runBlocking {
    val folder = dir.resolve("proj").createDirectories()
    val older = dir.resolve("older").createDirectories()
    val kernel = startFrontend(listOf(folder.toString()), host())
    kernel.within {
      // a workspace the dock recorded earlier, kept though it is not running
      kernel.dock.recentShips.remember(ShipId("older"), RecentShipInfo(shipState(WorkspaceId(UID.random()).uid.id, listOf(older.toRealPath().toString()),
                                                                                 creationTime = 1000, isPersistent = true)))
      // Waits until both the opened folder and the recorded workspace exist as entities.
      waitFor { byEntityType(LocalWorkspace::class).size == 2 }
      // The destructuring expects the sort to place the opened workspace first and the recorded
      // one second.
      val (opened, recorded) = byEntityType(LocalWorkspace::class).sorted()
      assertEquals("proj", opened.displayName)
      // For this workspace, shortPathOrName gives the folder's full real path.
      assertEquals(folder.toRealPath().toString(), opened.shortPathOrName())
      assertTrue(opened.running)
      assertEquals("older", recorded.displayName)
      assertFalse(recorded.running)

      // Opening a recorded workspace goes through a frontend action context built from the kernel,
      // and the workspace then becomes running.
      recorded.open(frontendActionContext(kernel))
      waitFor { recorded.running }
      recorded.onDelete!!()
      // Once onDelete runs, only the opened workspace remains.
      waitFor { byEntityType(LocalWorkspace::class).map { it.displayName } == listOf("proj") }
    }
  }

  @Test
  fun `an action performed from the console is logged under its trigger and the project report counts the opened files`(@TempDir dir: Path) = runBlocking {
    val folder = dir.resolve("proj").createDirectories()
    val file = folder.resolve("a.txt").apply { writeText("one\n") }
    folder.resolve("b.txt").writeText("two\n")
    // ":duplicateLine" on the console runs that action by name before the input ends.
    val kernel = runFrontend(listOf(folder.toString(), file.toString()), host(":duplicateLine\n"))
    val invoked = kernel.events().filter { it.group == "fleet.actions" && it.event == "action.invoked" }
    // Exactly one action.invoked event is logged, and its actionName is duplicateLine.
    assertEquals(listOf("duplicateLine"), invoked.map { it.data["actionName"] })

    // The report gives two parts, the folder's structure and the opened files. It runs inside the
    // kernel because it reads the kernel's state.
    val (structure, opened) = kernel.within { ProjectReporter().report() }
    // Both a.txt and b.txt in the folder count toward filesNumber, though only a.txt is opened.
    assertEquals(2, structure.fields.single { it.field.name == "filesNumber" }.value)
    // Only a.txt is opened, so the opened-files field lists just "txt".
    assertEquals(listOf("txt"), opened.fields.single().value)
  }

  @Test
  fun `the project report logs the known file types of a folder with an unknown one and marks only the unknown one`(@TempDir dir: Path) = runBlocking {
    val folder = dir.resolve("proj").createDirectories()
    // Three files of three types give each type a share of 100 / 3, which is 33 after rounding
    // down.
    val files = listOf("a.txt", "b.kt", "c.unknownext").map { folder.resolve(it).apply { writeText("x\n") } }
    val kernel = runFrontend(listOf(folder.toString()) + files.map { it.toString() }, host())
    kernel.within { StateReporters.logFromStateReporters() }
    // associate keeps the data of the last event for each event name.
    val logged = kernel.events().filter { it.group == "fleet.project" }.associate { it.event to it.data }
    val unmatched = FusEventLogger.UNMATCHED
    // The unknown extension is logged under FusEventLogger.UNMATCHED, while txt and kt keep their
    // own names.
    assertEquals(setOf(mapOf("type" to "txt", "percentage" to 33), mapOf("type" to "kt", "percentage" to 33), mapOf("type" to unmatched, "percentage" to 33)),
                 (logged["projectState"]!!["fileTypes"] as List<*>).toSet())
    assertEquals(setOf("txt", "kt", unmatched), (logged["openedFiles"]!!["files"] as List<*>).toSet())
  }

  @Test
  fun `a build carrying a past expiration date shows the expiry notice at start, this build shows none`(@TempDir dir: Path) {
    val file = dir.resolve("a.txt").apply { writeText("a\n") }
    // The first run uses the current build in this process and must print nothing containing
    // "expire".
    runBlocking { runFrontend(listOf(file.toString()), host()) }
    assertFalse("expire" in out.toString(), out.toString())

    // the same program, packaged with the bundle data of a build that expired in 2001
    val build = dir.resolve("expired-build").apply { resolve("fleet/frontend").createDirectories() }
    // The directory comes first on the child's class path, so this bundle.properties under
    // fleet/frontend is found before the build's own.
    build.resolve("fleet/frontend/bundle.properties").writeText("version=1.0\nexpirationDate=1000000000\n")
    val java = File(System.getProperty("java.home"), "bin/java").path
    // Every fleet.* system property of this JVM is passed on to the child as a -D option.
    val properties = System.getProperties().stringPropertyNames().filter { it.startsWith("fleet.") }.map { "-D$it=${System.getProperty(it)}" }
    // Starts a child JVM running the frontend's main class on the file, with error output merged
    // into standard output.
    val process = ProcessBuilder(listOf(java) + properties + listOf("-cp", build.toString() + File.pathSeparator + System.getProperty("java.class.path"),
                                                                     "fleet.frontend.FrontendMainKt", file.toString()))
      .redirectErrorStream(true).start()
    // one typed line, then the input ends a moment later
    process.outputStream.apply { write("x\n".toByteArray()); flush() }
    // The three-second pause gives the child time to start and print before its input closes.
    Thread.sleep(3_000)
    process.outputStream.close()
    // readText returns only once the child closes its output, so printed holds everything it
    // wrote.
    val printed = process.inputStream.bufferedReader().readText()
    // waitFor returns false if the child is still running after 60 seconds, which fails the test.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS))
    assertContains(printed, "version has expired")
  }
}
