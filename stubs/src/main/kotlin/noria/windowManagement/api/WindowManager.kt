// Stand-in for the window manager and renderer: a console host. It draws nothing; it reads input lines
// (`:<trigger>` performs a trigger, any other line is typed into the focused editor), prints the
// questions the program asks (dialogs) and takes the next line as the answer, reports its clicks to the
// toolkit's click statistics, and keeps the clipboard in memory. Also the keys, modifiers, mouse buttons
// and clipboard formats of the window system.
package noria.windowManagement.api

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import noria.model.ActionContext
import noria.model.ActionManager
import noria.model.CommonDataKeys
import noria.model.Propagate
import noria.model.Trigger
import noria.model.dimensions.Point
import noria.model.dimensions.Size
import noria.ui.components.Analytics
import noria.ui.core.modifiersPressed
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
  /** The focused window as a flow, so that the program can follow it. */
  val focus = MutableStateFlow<Window?>(null)
  var focusedWindow: Window? by focus::value
  val memoryClipboard = Clipboard()
  private var nextWindowId = 1L
  private val questions = ConcurrentLinkedQueue<CompletableDeferred<String?>>()
  /** The UI toolkit's click statistics, handed over by the start: each click is reported there. */
  var analytics: Analytics? = null
  @Volatile private var ended = false

  /** Opens a window (the start stores its [Window.windowId] into the window entity's id); the first one gets focus. */
  fun openWindow(size: Size = Size(1280.0, 800.0)): Window =
    Window(nextWindowId++, this, mainScreen, size).also { allWindows += it; if (focusedWindow == null) focusedWindow = it }

  /** Prints [question] and its numbered [choices]; the next line answers (a number picks a choice). Null when the input ends. */
  suspend fun ask(question: String, choices: List<String> = emptyList()): String? {
    if (ended) return null
    val answer = CompletableDeferred<String?>()
    questions.add(answer)
    out.println(question + choices.withIndex().joinToString("") { (i, c) -> "\n  ${i + 1}) $c" })
    // a question whose asker is gone (its dialog closed meanwhile) takes no more lines
    return try { answer.await() } finally { questions.remove(answer) }?.trim()
      ?.let { a -> a.toIntOrNull()?.let { choices.getOrNull(it - 1) } ?: choices.firstOrNull { it.equals(a, true) } ?: a }
  }

  fun show(text: String) = out.println(text)

  /**
   * Runs until the input ends. A line answers the oldest open question ([ask]); else `:<trigger>` performs
   * that trigger and any other line is typed (the `typing` trigger), through [actionManager] with the context
   * from [context], to which this host adds itself as the window manager and the typed text. Numbers after
   * the trigger stand for a click: `:setCaret 15` clicks at offset 15, `:selectRectangle 2 17` drags from
   * offset 2 to offset 17 (the offsets and their points in the editor's viewport), `+` before an offset adds a
   * caret (`:setCaret +15`), `x2` or `x3` after it clicks twice or three times (`:setCaretWithSelection 15x2`).
   * Modifier names after the trigger are held pressed (`:keyboardModifiersPressed ctrl`). A `:` line that no
   * trigger answers runs the action of that title through [byTitle]. Then, once the action's work is done or a
   * question is open, it prints the work's failure if it failed, and calls [printState].
   */
  suspend fun run(actionManager: ActionManager, context: suspend () -> ActionContext, printState: suspend () -> Unit,
                  byTitle: (ActionContext, String) -> Pair<Propagate, Deferred<Unit>?> = { _, _ -> Propagate.CONTINUE to null }) {
    var pending: Deferred<Unit>? = null
    while (true) {
      val line = withContext(Dispatchers.IO) { input.readLine() }
      val question = questions.poll()
      if (question != null) question.complete(line)
      if (line == null) break
      if (question == null && line.isNotEmpty()) {
        try {
          val typing = !line.startsWith(":")
          val words = line.substring(1).trim().split(Regex("\\s+"))
          val args = if (typing) emptyList() else words.drop(1)
          val pressed = ModifiersState(ModifierKey.entries.filter { it.value in args }.toSet())
          val ctx = context().put(CommonDataKeys.windowManagerActionDataKey, this).put(modifiersPressed, { pressed })
          val (propagate, deferred) = actionManager.performActionImpl(
            if (typing) ctx.put(CommonDataKeys.typedText, line) else click(ctx, args.mapNotNull { Regex("(\\+?)(\\d+)(?:x(\\d+))?").matchEntire(it) }),
            setOf(if (typing) Trigger("typing") else Trigger(words[0])))
            .takeIf { typing || it.first == Propagate.STOP } ?: byTitle(ctx, line.substring(1).trim())
          if (propagate == Propagate.CONTINUE) out.println("No action handled ${if (typing) "typing" else line}")
          pending = deferred
        }
        catch (e: Throwable) {
          out.println("Error: $e")
        }
      }
      withTimeoutOrNull(10_000) {
        while (pending?.isCompleted == false && questions.isEmpty()) delay(5)
      }
      pending?.takeIf { it.isCompleted }?.let { done ->
        @OptIn(ExperimentalCoroutinesApi::class)
        done.getCompletionExceptionOrNull()?.let { out.println("Error: $it") }
        pending = null
      }
      printState()
    }
    ended = true
    generateSequence { questions.poll() }.forEach { it.complete(null) }
  }

  /**
   * [ctx] with a left click at [clicks] (`[+]offset[xcount]`: the last one; with two, a drag from the first) in its
   * editor, reported to [analytics].
   */
  private fun click(ctx: ActionContext, clicks: List<MatchResult>): ActionContext {
    val offsets = clicks.map { it.groupValues[2].toLong() }
    if (offsets.isEmpty()) return ctx
    val text = ctx[CommonDataKeys.editorModel]?.editor?.document?.text ?: return ctx
    val viewport = ctx[CommonDataKeys.editorViewport] ?: return ctx
    fun point(offset: Long): Point {
      val line = text.lineNumberAt(offset)
      return Point((offset - text.lineStart(line)) * viewport.charWidth, line * viewport.lineHeight)
    }
    val count = clicks.last().groupValues[3].toIntOrNull() ?: 1
    var result = ctx.put(CommonDataKeys.clickCount, count).put(CommonDataKeys.addCaretMode, clicks.any { it.groupValues[1] == "+" })
    offsets.lastOrNull()?.let { result = result.put(CommonDataKeys.targetOffset, it).put(CommonDataKeys.targetPoint, point(it)) }
    analytics?.logClick(Analytics.Metadata(Analytics.ComponentType.Other), MouseButton.Left, count, point(offsets.last()), ctx[CommonDataKeys.actionOwner])
    offsets.takeIf { it.size > 1 }?.first()?.let { result = result.put(CommonDataKeys.originOffset, it).put(CommonDataKeys.originPoint, point(it)) }
    return result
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

enum class ModifierKey(val value: String) { shift("shift"), ctrl("ctrl"), alt("alt"), meta("meta"), cmd("cmd") }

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
