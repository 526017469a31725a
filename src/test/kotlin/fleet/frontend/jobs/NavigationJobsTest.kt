/*
 * Drives a running console editor through navigation, notification and backend-error jobs and
 * checks the text it prints or the entities it creates. Each test opens a `Console` on a file in a
 * temporary folder, runs editor calls through `c.call`, and feeds keystrokes through `c.send`,
 * whose output shows the tab row and the text with `|` for the caret and brackets for the
 * selection. The notification test changes app-wide notification preferences, so it restores them
 * when it ends.
 */
package fleet.frontend.jobs

import andel.editor.CaretPosition
import fleet.api.ExceptionReporterApi
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.child
import fleet.api.parent
import fleet.common.BackendDiagnosticService
import fleet.common.BackendInfo
import fleet.common.BackendService
import fleet.common.api
import fleet.common.document.documentFileEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.localServicesHost
import fleet.frontend.navigation.NavigationParameters
import fleet.frontend.navigation.navigate
import fleet.frontend.navigation.preprocessed
import fleet.frontend.notifications.ErrorNotification
import fleet.frontend.notifications.ErrorsCategory
import fleet.frontend.notifications.ExceptionLimitNotification
import fleet.frontend.notifications.NotificationCategoryId
import fleet.frontend.notifications.NotificationPreferencesHolder
import fleet.frontend.notifications.ViewState
import fleet.frontend.notifications.ViewStateConstraints
import fleet.frontend.notifications.applyToApp
import fleet.frontend.notifications.createErrorNotification
import fleet.frontend.notifications.createExceptionLimitNotification
import fleet.frontend.notifications.createSimpleNotification
import fleet.frontend.notifications.id
import fleet.frontend.notifications.setGroupState
import fleet.frontend.notifications.setMuteAll
import fleet.kernel.change
import fleet.rpc.core.WORKSPACE_ADDRESS
import fleet.util.ExceptionEvent
import fleet.util.UID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import noria.model.ThemeKey
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** Navigation jobs: going to files and offsets, the preprocessors on the way, and notifications. */
class NavigationJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun file(name: String, text: String) = dir.resolve(name).apply { writeText(text) }
  private fun group() = lastFocusedWindow().lastFocusedSplit
  /**
   * Reads the file address of the active tab of the focused split, so it only works while that tab
   * is an editor whose document has a file entity.
   */
  private fun address(): FileAddress = (group().active as EditorLayoutEntity).editor.document.documentFileEntity!!.fileAddress
  /**
   * Every navigation in these tests targets the focused window's focused split and activates the
   * opened tab.
   */
  private fun opts() = ShowOpts(window = lastFocusedWindow(), tabGroup = group(), activate = true)

  @Test
  fun `go to a file at an offset, an offset past the end, and offsets patched from a line`() {
    Console(file("a.txt", "aaa\n"), ).use { c ->
      val b = address().parent()!!.child("b.txt")
      file("b.txt", "héllo\nwörld\n")
      // Offset 3 in "héllo" counts characters h, é, l, so the caret lands after "hél" and the next
      // shift-right selects the second "l".
      c.call { navigate(b, 3, opts()) }
      c.awaitEditor()
      assertContains(c.send(":shiftArrowRight"), "Tabs: a.txt | *b.txt\nhél[l]|o\nwörld\n")
      // `b` was already open, so going back to a.txt switches tabs instead of adding one; offset 2
      // in "aaa" puts the caret before the last "a".
      c.call { navigate(address().parent()!!.child("a.txt"), 2, opts()) }
      c.awaitEditor()
      assertContains(c.send(":shiftArrowRight"), "Tabs: *a.txt | b.txt\naa[a]|\n")
      // past the end: the offset is dropped and the caret starts the document
      c.call { navigate(b, 100, opts()) }
      c.awaitEditor()
      // `:noAction` handles nothing, so the output only shows which tab is active without moving
      // the caret.
      assertContains(c.send(":noAction"), "No action handled :noAction\nTabs: a.txt | *b.txt\n")
      assertEquals("|héllo\nwörld\n", c.text)
      // line 2 began at 50 when the offsets were taken; 3 UTF-8 bytes into it is after "wö"
      c.call { navigate(FileDescriptor.Address(b), opts(), listOf(CaretPosition(53)), lineNumber = 2, lineStartOffset = 50, requiresOffsetsPatching = true) }
      c.awaitEditor()
      assertContains(c.send(":shiftArrowRight"), "héllo\nwö[r]|ld\n")
      // The same patch request without a line number has nothing to anchor the offset to, and
      // navigation throws.
      assertFailsWith<IllegalStateException> {
        c.call { navigate(FileDescriptor.Address(b), opts(), listOf(CaretPosition(53)), lineStartOffset = 50, requiresOffsetsPatching = true) }
      }
      // Preprocessing fills in derived attributes; given the folder of `b`, it marks the target as
      // a directory.
      val attributes = c.call { NavigationParameters { set(NavigationParameters.fileAddress, b.parent()!!) }.preprocessed() }
      assertEquals(true, attributes.data[NavigationParameters.isDirectory])
    }
  }

  @Test
  fun `notifications need a registered category, a muted category does not show them`() {
    // Notification preferences are shared by the whole app, so the starting ones are kept here and
    // reapplied in `finally`.
    val before = NotificationPreferencesHolder.all
    try {
      Console(file("a.txt", "a\n")).use { c ->
        val error = c.call { change { createErrorNotification("it broke") } }
        assertContains(c.send(":arrowRight"), "Notification: Error: it broke\n")
        assertEquals(ViewState.NEW, error.state.viewState)
        // Creating a notification in a category that was never registered throws instead of
        // showing anything.
        assertFailsWith<NoSuchElementException> {
          c.call { change { createSimpleNotification(NotificationCategoryId("no such category"), "Hi", ThemeKey("icons.add")) {} } }
        }
        // Errors get no notification at all, so the next error notice is only recorded as unread
        // and never shown.
        before.setGroupState(ErrorsCategory.id(), ViewStateConstraints.NO_NOTIFICATION).setMuteAll(true).applyToApp()
        val muted = c.call { change { createErrorNotification("again") } }
        assertEquals(ViewState.UNREAD, muted.state.viewState)
        assertEquals(false, muted.state.viewState.showNotification)
        // mute-all silences exception notices only
        before.setMuteAll(true).applyToApp()
        // `before` does not carry the errors-group change made above, so error notices show again
        // as new.
        assertEquals(ViewState.NEW, c.call { change { createErrorNotification("third") } }.state.viewState)
        assertEquals(ViewState.UNREAD, c.call { change { createExceptionLimitNotification("Too many", "…") } }.state.viewState)
        // An exception-limit notice created with an explicit READ state keeps it even while
        // mute-all is on.
        assertTrue(c.call { change { createExceptionLimitNotification("Read", "…", ViewState.READ) } }.state.viewState.viewed)
      }
    }
    finally {
      before.applyToApp()
    }
  }

  /** A code engine's diagnostic service, as the backend registers it: it reports one error. */
  interface FailingDiagnosticService : BackendDiagnosticService {
    /**
     * The flow emits a single message and then completes.
     */
    override fun subscribeToBackendExceptions(): Flow<String> = flowOf("index corrupted")
  }

  @Test
  fun `a backend's exceptions are reported to the workspace under the backend's kind`() {
    Console(file("a.txt", "a\n")).use { c ->
      val reported = CompletableDeferred<ExceptionEvent>()
      // The reporter stands in at the workspace address and completes the deferred with the first
      // event it receives.
      c.kernel.api.register(ExceptionReporterApi::class, WORKSPACE_ADDRESS) {
        object : ExceptionReporterApi { override suspend fun report(event: ExceptionEvent) { reported.complete(event) } }
      }
      c.call {
        change {
          // The backend and diagnostic services share one provider, which ties the diagnostics to
          // the "kotlin" backend info when its errors are reported.
          val backend = new(ServiceProviderEntity::class) {
            processId = UID.random(); route = UID.random(); presentableName = "code engine"; host = localServicesHost()
          }
          new(BackendService::class) { api = "backend"; provider = backend; info = BackendInfo("kotlin") }
          new(FailingDiagnosticService::class) { api = "diagnostics"; provider = backend }
        }
      }
      // A ten-second timeout makes a missing report fail the test instead of hanging it.
      val event = runBlocking { withTimeout(10_000) { reported.await() } }
      // The exception class name is built from the backend's kind: "kotlin" is reported as
      // KotlinBackendError.
      assertEquals("KotlinBackendError", event.exception.className)
      assertEquals("index corrupted", event.logMessage)
    }
  }
}
