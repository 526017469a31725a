/*
 * Exercises jobs that run in the frontend's kernel and entity store: editor sagas alongside
 * typing, editor notices, the trust-code dialog, notification statistics, and following. started
 * launches the frontend on given paths and runs a block in the kernel's context with a 30-second
 * limit. The block receives the kernel and a coroutine scope for launching concurrent work.
 * console feeds the host's input through an action manager at a point the test chooses, after
 * setup, and prints the frontend's state to the shared buffer out for the assertions.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.asOf
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.impl.Store
import fleet.api.FileAddress
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.UserId
import fleet.frontend.actions.FleetActionManager
import fleet.frontend.editor.CancellableEditorSagaEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.components.SimpleEditorNotificationEntity
import fleet.frontend.editor.components.showEditorNotification
import fleet.frontend.editor.withEditorCancellation
import fleet.frontend.following.getOrCreateFollowRelation
import fleet.frontend.following.unfollowAll
import fleet.frontend.fsd.WorkspaceTreeTabEntity
import fleet.frontend.fsd.revealInFilesTree
import fleet.frontend.layout.SharedTabEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.show
import fleet.frontend.notifications.createErrorNotification
import fleet.frontend.smartMode.showTrustCodeDialog
import fleet.frontend.user.createUserEntity
import fleet.frontend.user.currentUser
import fleet.kernel.Kernel
import fleet.kernel.change
import fleet.kernel.waitFor
import fleet.reporting.fus.api.FusApi
import fleet.rpc.client.ClientId
import fleet.util.UID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import noria.windowManagement.api.WindowManager
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class StoreAndKernelJobsTest {
  /**
   * JUnit injects a new temporary directory for each test.
   */
  @TempDir
  lateinit var dir: Path

  private val out = ByteArrayOutputStream()

  /**
   * Each line of input acts as one typed console line, and everything printed goes to out.
   */
  private fun host(input: String) = WindowManager(input.reader().buffered(), PrintStream(out, true))

  /** Starts on [paths] and runs [f] in the kernel's context, as the program's own sagas run. */
  private fun <T> started(paths: List<Path>, host: WindowManager, f: suspend CoroutineScope.(Kernel) -> T): T = runBlocking {
    // Setup runs before the console is used, so typed input is consumed only when a test calls
    // console.
    val kernel = startFrontend(paths.map { it.toString() }, host)
    withContext(kernel.coroutineScope.coroutineContext) { withTimeout(30_000) { f(kernel) } }
  }

  /** The console host's part of `runFrontend`: reads [host]'s input until it ends. */
  private suspend fun console(kernel: Kernel, host: WindowManager) {
    // The same seen set is passed to every printFrontend call of this console run.
    val seen = mutableSetOf<Long>()
    // host.run returns once the input ends, so all typed lines have taken effect when console
    // returns. Each action gets a fresh context from the kernel.
    host.run(FleetActionManager(), { frontendActionContext(kernel) }, { printFrontend(kernel, host.out, seen) })
  }

  @Test
  fun `typing stays while an editor saga runs and a new notice closes the previous one`() {
    val file = dir.resolve("a.txt").apply { writeText("abc\n") }
    val host = host("x\n")
    val notices = started(listOf(file), host) { kernel ->
      val editor = (lastFocusedWindow().lastFocusedSplit.active as EditorLayoutEntity).editor
      // The saga keeps running until it is cancelled, and cancelOnEdit = false means typing does
      // not end it.
      val saga = launch { withEditorCancellation(editor, cancelOnEdit = false) { awaitCancellation() } }
      // Waiting for the saga's entity ensures the typing below happens while the saga is active.
      waitFor { byEntityType(CancellableEditorSagaEntity::class).isNotEmpty() }
      // Typing "x" with the caret at offset 0 of "abc" prints "x|abc", which shows the edit went
      // through during the saga.
      console(kernel, host)
      saga.cancel()
      change { showEditorNotification(editor, 0, null, "first") }
      // A notice shown at offset 1 on the same editor replaces the first one, leaving a single
      // notice entity that holds only "second".
      change { showEditorNotification(editor, 1, null, "second") }
      byEntityType(SimpleEditorNotificationEntity::class).map { it.messages.toList() }
    }
    assertContains(out.toString(), "x|abc\n")
    assertEquals(listOf(listOf("second")), notices)
  }

  @Test
  fun `the trust-code dialog waits for the console's answer and acts on it`() {
    val file = dir.resolve("a.txt").apply { writeText("abc\n") }
    val host = host("1\n")
    val trusted = started(listOf(file), host) { kernel ->
      var trusted = false
      // The dialog runs in its own coroutine, so the test can answer it while it waits. Its
      // callback sets trusted.
      val dialog = launch { showTrustCodeDialog(lastFocusedWindow()) { trusted = true } }
      // Polls out every 10 ms until the question is printed, and only then starts the console, so
      // the answer "1" reaches the waiting dialog.
      while ("Trust the source code?" !in out.toString()) delay(10)
      console(kernel, host)
      // join waits for the dialog to finish acting on the answer before trusted is read.
      dialog.join()
      trusted
    }
    assertTrue(trusted, out.toString())
  }

  @Test
  fun `a shown notification is logged by the statistics worker declared in register`() {
    val file = dir.resolve("a.txt").apply { writeText("abc\n") }
    // Counts shown-notification events on the shared default logger.
    fun shown() = FusApi.default.eventLogger.events.count { it.event == "notification.shown" }
    started(listOf(file), host("")) {
      val before = shown()
      change { createErrorNotification("Disk full") }
      // Polls every 10 ms until the count rises. The test fails only if the 30-second limit of
      // started runs out.
      while (shown() == before) delay(10)
    }
  }

  @Test
  fun `the files tree stays when the last follower leaves`() {
    val folder = dir.resolve("project").createDirectories()
    folder.resolve("a.txt").writeText("abc\n")
    started(listOf(folder), host("")) { kernel ->
      revealInFilesTree(FileAddress(application.hostId, ProtocolPath.of(folder.toRealPath().toString(), Os.local())), lastFocusedWindow())
      val tree = byEntityType(WorkspaceTreeTabEntity::class).single()
      // The follower is a second user with random ids and a fresh entity id taken from Store.eids.
      val follower = change { createUserEntity(UserId(UID.random()), ClientId(UID.random().id), Store.eids.incrementAndGet()) }
      val me = currentUser()
      // The follow relation is made inside shared, and a shared tab row then appears for the
      // follower.
      change { shared { getOrCreateFollowRelation(follower).followed = me } }
      waitFor { byEntityType(SharedTabEntity::class).isNotEmpty() }
      // Removing the last follower's relations makes the shared rows go away.
      change { shared { unfollowAll(follower) } }
      waitFor { byEntityType(SharedTabEntity::class).isEmpty() }
      // asOf(kernel.db) reads the database as it now stands, so the tree tab must still exist
      // after its shared rows are gone.
      assertTrue(asOf(kernel.db) { tree.exists() })
    }
  }

  @Test
  fun `the shared files tree row follows the leader's focus and visibility`() {
    val folder = dir.resolve("project").createDirectories()
    started(listOf(folder), host("")) {
      val window = lastFocusedWindow()
      revealInFilesTree(FileAddress(application.hostId, ProtocolPath.of(folder.toRealPath().toString(), Os.local())), window)
      val tree = byEntityType(WorkspaceTreeTabEntity::class).single()
      val follower = change { createUserEntity(UserId(UID.random()), ClientId(UID.random().id), Store.eids.incrementAndGet()) }
      val me = currentUser()
      change { shared { getOrCreateFollowRelation(follower).followed = me } }
      // Yields the single shared row as the pair (focused, visible), or null while no row exists.
      fun row() = byEntityType(SharedTabEntity::class).singleOrNull()?.let { it.focused to it.visible }
      // Right after following starts, the revealed tree is both focused and visible.
      waitFor { row() == (true to true) }
      // Showing the last focused split takes focus away from the tree, but the tree stays visible.
      change { show(window.lastFocusedSplit, ShowOpts(window = window)) }
      waitFor { row() == (false to true) }
      // Showing the tree without activating or focusing it leaves it neither focused nor visible,
      // as the row reads.
      change { show(tree, ShowOpts(window = window, activate = false, focus = false)) }
      waitFor { row() == (false to false) }
    }
  }
}
