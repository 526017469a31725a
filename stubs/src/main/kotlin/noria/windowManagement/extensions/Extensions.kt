// Stand-in for the window manager's extension functions, over the console host in noria.windowManagement.api.
package noria.windowManagement.extensions

import noria.model.dimensions.Size
import noria.windowManagement.api.Clipboard
import noria.windowManagement.api.ClipboardEntry
import noria.windowManagement.api.ClipboardFormat
import noria.windowManagement.api.Key
import noria.windowManagement.api.Screen
import noria.windowManagement.api.Window
import noria.windowManagement.api.WindowManager
import java.nio.file.Path
import kotlin.coroutines.CoroutineContext
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile

val CoroutineContext.windowManager: WindowManager
  get() = requireNotNull(this[WindowManager]) { "No window manager in the coroutine context" }

val WindowManager.windows: List<Window> get() = allWindows
val WindowManager.screens: List<Screen> get() = listOf(mainScreen)
val WindowManager.clipboard: Clipboard get() = memoryClipboard

fun WindowManager.window(id: Long): Window? = allWindows.firstOrNull { it.windowId == id }

fun WindowManager.openUrl(url: String) = show("Open URL: $url")

val Window.screen: Screen get() = onScreen
val Window.size: Size get() = bounds
val Screen.size: Size get() = bounds

fun Window.requestFocus() {
  manager.focusedWindow = this
}

fun Window.toFront() {
  manager.allWindows.remove(this)
  manager.allWindows.add(this)
}

/** Asks on the console for an existing file or folder of an allowed kind; an empty answer cancels. */
suspend fun Window.showOpenDialog(
  allowFile: Boolean, allowFolder: Boolean, initialPath: String?, initialFilename: String?,
  fileFilter: ((String, String) -> Boolean)?, title: String?, confirmLabel: String?,
): String? {
  val kind = listOfNotNull("file".takeIf { allowFile }, "folder".takeIf { allowFolder }).joinToString(" or ")
  return manager.askPath("${title ?: "Open"}: path of a $kind to ${confirmLabel ?: "open"} (in ${initialPath ?: "."}${initialFilename?.let { ", e.g. $it" } ?: ""}; empty cancels)",
                         initialPath, kind) { allowFile && it.isRegularFile() || allowFolder && it.isDirectory() }
}

/** Asks on the console for a file path in an existing folder; an empty answer cancels. */
suspend fun Window.showSaveDialog(
  initialPath: String?, initialFilename: String?, fileFilter: ((String, String) -> Boolean)?, title: String?, confirmLabel: String?,
): String? =
  manager.askPath("${title ?: "Save"}: path to ${confirmLabel ?: "save"} to (in ${initialPath ?: "."}${initialFilename?.let { ", e.g. $it" } ?: ""}; empty cancels)",
                  initialPath, "file in an existing folder") { !it.isDirectory() && it.parent?.isDirectory() == true }

/** Asks [question] until the answer, resolved against [folder] (else the working directory), is a path that [ok] takes,
 *  and gives that path; an empty answer cancels. */
private suspend fun WindowManager.askPath(question: String, folder: String?, kind: String, ok: (Path) -> Boolean): String? {
  while (true) {
    val answer = ask(question)?.takeIf { it.isNotBlank() } ?: return null
    val path = Path.of(folder ?: System.getProperty("user.dir")).resolve(answer).normalize()
    if (ok(path)) return path.toString()
    show("Not a $kind: $answer")
  }
}

val Clipboard.TEXT: ClipboardFormat<String> get() = ClipboardFormat("text/plain")

@Suppress("UNUSED_PARAMETER")
fun <T> Clipboard.getCustomFormat(mimeType: String, classLoader: ClassLoader?): ClipboardFormat<T> = ClipboardFormat(mimeType)

fun Clipboard.setContent(vararg content: ClipboardEntry<*>) {
  entries = content.toList()
}

fun Key.Companion.values(): List<Key> = known
