/*
 * Drives the program through a Console and checks what the action manager and the usage statistics
 * produce. It covers a trigger that no action handles, an accepted action whose completion fails,
 * the recorded click events, and the OS and window state reports. Direct calls run in the kernel's
 * context between console lines.
 */
package fleet.frontend.jobs

import com.jetbrains.rhizomedb.byEntityType
import fleet.common.WorkspaceEntity
import fleet.dock.connectors.fusApi
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.layout.createWindow
import fleet.kernel.change
import noria.model.ActionContext
import fleet.frontend.fus.StateReporters
import fleet.kernel.collect
import kotlinx.coroutines.withTimeout
import noria.model.Propagate
import noria.model.Trigger
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** The action manager's results and the state reports of the usage statistics. */
class ActionsAndStatsJobsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `an unknown trigger is not handled, a failing action's completion carries its cause`() {
    Console(dir.resolve("a.txt").apply { writeText("a\n") }).use { c ->
      assertContains(c.send(":noSuchTrigger"), "No action handled :noSuchTrigger\n")
      // Back in a window that is gone by the time its saga runs
      val gone = c.call { change { createWindow().also { it.delete() } } }
      // The window is created and deleted in one change, so the back action can still be chosen
      // from this context but its saga finds no window when it runs.
      val context = ActionContext().put(FleetDataKeys.kernel, c.kernel).put(FleetDataKeys.window, gone)
      val (propagate, completion) = FleetActionManager().performActionImpl(context, setOf(Trigger("back")))
      // STOP means the trigger was claimed even though the work fails later; the failure shows
      // only through the completion.
      assertEquals(Propagate.STOP, propagate)
      val failure = c.call { runCatching { withTimeout(10_000) { completion!!.await() } }.exceptionOrNull() }
      assertNotNull(failure)
      // The 10 s timeout separates a completion that fails with its cause from one that never
      // completes.
      assertTrue(failure !is kotlinx.coroutines.TimeoutCancellationException, failure.toString())
    }
  }

  @Test
  fun `console clicks are recorded with their click counts and points`() {
    Console(dir.resolve("a.txt").apply { writeText("hello world\nsecond line here\n") }).use { c ->
      c.send(":setCaret 15")
      c.send(":setCaret 3")
      // Only events logged for this console's workspace are kept.
      val workspace = byEntityType(WorkspaceEntity::class).single().workspaceId.uid
      val clicks = c.kernel.coroutineScope.coroutineContext.fusApi.eventLogger.events
        .filter { it.event == "component.clicked" && it.workspaceId == workspace }
        .map { e -> listOf("button", "clickCount", "positionX", "positionY").map { e.data[it] } }
      // The text's first line with its newline is 12 characters, so offset 15 is column 3 of the
      // second line and offset 3 is column 3 of the first. Both clicks therefore have x 30.0 and
      // differ only in y: 20.0, then 0.0.
      assertEquals(listOf(listOf(1, 1, 30.0, 20.0), listOf(1, 1, 30.0, 0.0)), clicks)
    }
  }

  @Test
  fun `the OS and window state reports`() {
    Console(dir.resolve("a.txt").apply { writeText("a\n") }).use { c ->
      fun report(group: String) = c.call { collect(StateReporters.EP).single { runCatching { it.group.id }.getOrNull() == group }.report() }.single()
        .let { e -> e.id.eventId to e.fields.associate { it.field.name to it.value } }
      val (osEvent, os) = report("fleet.env")
      assertEquals("osState", osEvent)
      assertEquals("Linux", os["osName"])
      assertTrue(Regex("\\d+\\.\\d+").matches(os["osVersion"].toString()), os.toString())
      val (windowEvent, window) = report("fleet.window")
      assertEquals("monitorsAndWindows", windowEvent)
      assertEquals(1, window["totalScreens"])
      assertEquals(1, window["usedScreens"])
      assertEquals(listOf(mapOf("screenX" to 1920, "screenY" to 1080, "windowX" to 1200, "windowY" to 800)), window["windowsState"])
    }
  }
}
