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
import kotlin.coroutines.CoroutineContext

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

/** Asks on the console for a path; an empty answer cancels. */
suspend fun Window.showOpenDialog(
  allowFile: Boolean, allowFolder: Boolean, initialPath: String?, initialFilename: String?,
  fileFilter: ((String, String) -> Boolean)?, title: String?, confirmLabel: String?,
): String? {
  val kind = listOfNotNull("file".takeIf { allowFile }, "folder".takeIf { allowFolder }).joinToString(" or ")
  return manager.ask("${title ?: "Open"}: path of a $kind to ${confirmLabel ?: "open"} (in ${initialPath ?: "."}${initialFilename?.let { ", e.g. $it" } ?: ""}; empty cancels)")
    ?.takeIf { it.isNotBlank() }
}

suspend fun Window.showSaveDialog(
  initialPath: String?, initialFilename: String?, fileFilter: ((String, String) -> Boolean)?, title: String?, confirmLabel: String?,
): String? =
  manager.ask("${title ?: "Save"}: path to ${confirmLabel ?: "save"} to (in ${initialPath ?: "."}${initialFilename?.let { ", e.g. $it" } ?: ""}; empty cancels)")
    ?.takeIf { it.isNotBlank() }

val Clipboard.TEXT: ClipboardFormat<String> get() = ClipboardFormat("text/plain")

@Suppress("UNUSED_PARAMETER")
fun <T> Clipboard.getCustomFormat(mimeType: String, classLoader: ClassLoader?): ClipboardFormat<T> = ClipboardFormat(mimeType)

fun Clipboard.setContent(vararg content: ClipboardEntry<*>) {
  entries = content.toList()
}

fun Key.Companion.values(): List<Key> = known
