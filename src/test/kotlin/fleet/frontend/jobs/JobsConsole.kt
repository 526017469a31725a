package fleet.frontend.jobs

import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.runFrontend
import fleet.kernel.Kernel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import noria.windowManagement.api.WindowManager
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.Reader
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The program as a user runs it: `runFrontend` on [paths] with the console host, fed one line at a time, so a
 * test can look at what was printed after each line and call the program's public functions in between.
 */
internal class Console(vararg paths: Path) : AutoCloseable {
  private val lines = LinkedBlockingQueue<String>()
  private val bytes = ByteArrayOutputStream()
  private val done = CompletableFuture<Kernel>()
  private val input = object : Reader() {
    private var buf = ""
    private var pos = 0
    override fun read(cbuf: CharArray, off: Int, len: Int): Int {
      if (buf === END) return -1
      if (pos >= buf.length) { buf = lines.take(); pos = 0; if (buf === END) return -1 }
      val n = minOf(len, buf.length - pos)
      buf.toCharArray(cbuf, off, pos, pos + n)
      pos += n
      return n
    }
    override fun close() {}
  }
  val host = WindowManager(BufferedReader(input), PrintStream(bytes, true))

  init {
    thread(isDaemon = true) {
      try { done.complete(runBlocking { runFrontend(paths.map { it.toString() }, host) }) }
      catch (e: Throwable) { done.completeExceptionally(e) }
    }
    awaitStates(1)
    if (paths.any { it.toFile().isFile }) awaitEditor()
  }

  /** Waits until the focused tab group shows an editor (a tab may open as a placeholder first). */
  fun awaitEditor() {
    val until = System.currentTimeMillis() + 10_000
    while (runCatching { lastFocusedWindow().lastFocusedSplit.active !is EditorLayoutEntity }.getOrDefault(true) && System.currentTimeMillis() < until) Thread.sleep(10)
  }

  val printed: String get() = synchronized(bytes) { bytes.toString() }
  val kernel: Kernel get() = Kernel.last!!

  private fun states() = Regex("(?m)^Tabs: ").findAll(printed).count()

  private fun awaitStates(n: Int) {
    val until = System.currentTimeMillis() + 30_000
    while (states() < n && System.currentTimeMillis() < until && !done.isDone) Thread.sleep(10)
    check(states() >= n) { "no state printed:\n$printed" }
    // a state is printed line by line: wait until the output stops growing
    var length = -1
    while (length != printed.length && System.currentTimeMillis() < until) { length = printed.length; Thread.sleep(40) }
  }

  /** Sends [line] and returns what was printed after it, up to and with the state the host prints. */
  fun send(line: String): String {
    val from = printed.length
    val n = states()
    lines.add(line + "\n")
    awaitStates(n + 1)
    if (done.isCompletedExceptionally) done.get()
    return printed.substring(from)
  }

  /** The focused editor's text with carets as printed after the last line. */
  val text: String get() = editorOf(printed.substring(printed.lastIndexOf("Tabs: ")))

  /** Waits until [f] holds (a failing [f] counts as not yet), or fails naming [what] with what was printed. */
  fun waitUntil(what: String, f: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!runCatching(f).getOrDefault(false)) { check(System.currentTimeMillis() < until) { "timed out: $what\n$printed" }; Thread.sleep(20) }
  }

  /** Runs [f] in the kernel's context, as the program's own callers do. */
  fun <T> call(f: suspend CoroutineScope.() -> T): T = runBlocking { withContext(kernel.coroutineScope.coroutineContext) { f() } }

  override fun close() {
    lines.add(END)
    runCatching { done.get(30, TimeUnit.SECONDS) }
  }

  companion object {
    /** Runs [f] with the user's home at [home], where the program looks for its settings file. */
    fun <T> withUserHome(home: Path, f: () -> T): T {
      val before = System.getProperty("user.home")
      System.setProperty("user.home", home.toString())
      try { return f() } finally { System.setProperty("user.home", before) }
    }

    private val END = String(charArrayOf('\u0000'))

    /** The editor text of one printed state: the lines after its `Tabs:` line, without host messages. */
    fun editorOf(state: String): String = state.substringAfter("\n").lines()
      .filterNot { it.startsWith("No action handled") || it.startsWith("Notification: ") || it.startsWith("Error: ") }
      .joinToString("\n").removeSuffix("\n")
  }
}
