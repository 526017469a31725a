// Stand-in for the window manager and renderer: a console host. It draws nothing; it reads input lines
// (`:<trigger>` performs a trigger, any other line is typed into the focused editor), prints the
// questions the program asks (dialogs) and takes the next line as the answer, and keeps the clipboard
// in memory. Also the keys, modifiers, mouse buttons and clipboard formats of the window system.
package noria.windowManagement.api

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import noria.model.ActionContext
import noria.model.ActionManager
import noria.model.CommonDataKeys
import noria.model.Propagate
import noria.model.Trigger
import noria.model.dimensions.Size
import java.io.BufferedReader
import java.io.PrintStream
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Put it into the kernel's coroutine context so that `coroutineContext.windowManager` finds it. */
class WindowManager(
  private val input: BufferedReader = System.`in`.bufferedReader(),
  val out: PrintStream = System.out,
) : AbstractCoroutineContextElement(WindowManager) {
  companion object : CoroutineContext.Key<WindowManager>

  val mainScreen = Screen("screen-0", Size(1920.0, 1080.0))
  val allWindows = mutableListOf<Window>()
  var focusedWindow: Window? = null
  val memoryClipboard = Clipboard()
  private var nextWindowId = 1L
  private val questions = ConcurrentLinkedQueue<Pair<String, CompletableDeferred<String?>>>()

  /** Opens a window (the start stores its [Window.windowId] into the window entity's id); the first one gets focus. */
  fun openWindow(size: Size = Size(1280.0, 800.0)): Window =
    Window(nextWindowId++, this, mainScreen, size).also { allWindows += it; if (focusedWindow == null) focusedWindow = it }

  /** Prints [question] and its numbered [choices]; the next line answers (a number picks a choice). Null when the input ends. */
  suspend fun ask(question: String, choices: List<String> = emptyList()): String? {
    val text = question + choices.withIndex().joinToString("") { (i, c) -> "\n  ${i + 1}) $c" }
    val answer = CompletableDeferred<String?>()
    questions.add(text to answer)
    return answer.await()
      ?.let { a -> a.trim().toIntOrNull()?.let { choices.getOrNull(it - 1) } ?: choices.firstOrNull { it.equals(a.trim(), true) } ?: a }
  }

  fun show(text: String) = out.println(text)

  /**
   * Runs until the input ends: each line performs a trigger or types text through [actionManager], with the
   * context from [context] (this host adds itself as the window manager, and the typed text). After each line,
   * once the action's work is done or a question waits, it calls [printState]; then it prints a waiting question.
   */
  suspend fun run(actionManager: ActionManager, context: suspend () -> ActionContext, printState: suspend () -> Unit) {
    var pending: Deferred<Unit>? = null
    while (true) {
      val question = questions.poll()
      if (question != null) out.println(question.first)
      val line = withContext(Dispatchers.IO) { input.readLine() }
      if (question != null) question.second.complete(line)
      if (line == null) break
      if (question == null && line.isNotEmpty()) {
        try {
          var ctx = context().put(CommonDataKeys.windowManagerActionDataKey, this)
          val trigger = if (line.startsWith(":")) Trigger(line.substring(1).trim()) else Trigger("typing")
          if (!line.startsWith(":")) ctx = ctx.put(CommonDataKeys.typedText, line)
          val (propagate, deferred) = actionManager.performActionImpl(ctx, setOf(trigger))
          if (propagate == Propagate.CONTINUE) out.println("No action handled ${line.takeIf { it.startsWith(":") } ?: "typing"}")
          pending = deferred
        }
        catch (e: Throwable) {
          out.println("Error: $e")
        }
      }
      withTimeoutOrNull(10_000) {
        while (pending?.isCompleted == false && questions.isEmpty()) delay(5)
      }
      printState()
    }
    questions.forEach { it.second.complete(null) }
  }
}

class Screen(val id: String, val bounds: Size)

class Window(val windowId: Long, val manager: WindowManager, val onScreen: Screen, var bounds: Size)

class Clipboard {
  var entries: List<ClipboardEntry<*>> = emptyList()

  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(format: ClipboardFormat<T>): T? = entries.firstOrNull { it.format == format }?.value as T?
}

data class ClipboardFormat<T>(val mimeType: String)

data class ClipboardEntry<T>(val format: ClipboardFormat<T>, val value: T)

enum class ModifierKey(val value: String) { Shift("shift"), Control("ctrl"), Alt("alt"), Meta("meta"), Cmd("cmd") }

data class ModifiersState(val modifierKeys: Set<ModifierKey> = emptySet())

sealed class MouseButton {
  object Left : MouseButton()
  object Right : MouseButton()
  object Middle : MouseButton()
  data class Other(val code: Int) : MouseButton()
}

/** A key by its identifier; `Key.values()` (in the extensions) lists the known ones. */
data class Key(val identifier: String) {
  companion object {
    val known: List<Key> = (('a'..'z') + ('0'..'9')).map { Key(it.toString()) } + (1..12).map { Key("f$it") } +
      listOf("enter", "escape", "tab", "space", "backspace", "delete", "insert", "home", "end", "pageup", "pagedown",
             "left", "right", "up", "down", "capslock", "minus", "equals", "comma", "period", "slash", "backslash",
             "semicolon", "quote", "backquote", "openbracket", "closebracket").map(::Key)
  }
}
