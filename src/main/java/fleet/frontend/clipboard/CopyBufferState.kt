/*
 * Puts copied text on the system clipboard and records it in a copy history stored in the kernel.
 * Each putToClipboard first converts the text to OS line endings and sets the clipboard entries.
 * It then adds the text, with line endings normalized, to the single CopyBufferState entity inside
 * a kernel change. The list variant also stores the separate pieces under a multi-caret format,
 * next to the joined plain text.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.Os
import fleet.api.getLineSeparator
import fleet.kernel.ChangeScope
import fleet.kernel.Kernel
import fleet.util.normalizeLineEndings
import fleet.util.singleOrNullOrThrow
import fleet.util.toBifurcan
import fleet.util.toOsLineEndings
import noria.windowManagement.api.Clipboard
import noria.windowManagement.api.ClipboardEntry
import noria.windowManagement.api.ClipboardFormat
import noria.windowManagement.api.WindowManager
import noria.windowManagement.extensions.TEXT
import noria.windowManagement.extensions.clipboard
import noria.windowManagement.extensions.getCustomFormat
import noria.windowManagement.extensions.setContent

/**
 * Custom format for the separate texts of a multi-caret copy, built from a format name and the
 * content class's class loader.
 */
val Clipboard.MULTI_CARET: ClipboardFormat<MultiCaretClipboardContent>
  get() = getCustomFormat("application/multi_caret_mime;class=fleet.frontend.clipboard.MultiCaretClipboardContent",
                          MultiCaretClipboardContent::class.java.classLoader)

private val historySize = 25

suspend fun putToClipboard(kernel: Kernel, windowManager: WindowManager, textList: List<String>) {
  val transformed = textList.map { text -> text.toOsLineEndings() }
  // For example, ["a", "b"] with separator "\n" joins to "a\nb".
  val joined = transformed.joinToString(Os.local().getLineSeparator())
  val clipboard = windowManager.clipboard
  clipboard.setContent(
    ClipboardEntry(clipboard.MULTI_CARET, MultiCaretClipboardContent(transformed)),
    ClipboardEntry(clipboard.TEXT, joined),
  )
  kernel.changeSuspend {
    // Normalizing before storing lets the duplicate check in addToCopyBuffer match text copied
    // with any line-ending style.
    addToCopyBuffer(joined.normalizeLineEndings())
  }
}

suspend fun putToClipboard(kernel: Kernel, windowManager: WindowManager, text: String) {
  val transformed = text.toOsLineEndings()
  val clipboard = windowManager.clipboard
  clipboard.setContent(ClipboardEntry(clipboard.TEXT, transformed))
  kernel.changeSuspend {
    addToCopyBuffer(transformed.normalizeLineEndings())
  }
}

// Moves the text to the front of the copy history, dropping an earlier duplicate and entries beyond historySize.
private fun ChangeScope.addToCopyBuffer(text: String) {
  // Throws if more than one entity exists, and creates an empty one on the first copy.
  val copyBufferState = byEntityType(CopyBufferState::class).singleOrNullOrThrow()
                        ?: new(CopyBufferState::class) { content = io.lacuna.bifurcan.List.of() }
  copyBufferState.content.toMutableList().run {
    val existingIndex = indexOf(text)
    if (existingIndex >= 0) {
      removeAt(existingIndex)
    }

    add(0, text)
    // With 25 entries and a new text, the list briefly holds 26, and take keeps all but the
    // oldest.
    copyBufferState.content = take(historySize).toBifurcan()
  }
}

/**
 * The copy history: the latest copied text first, at most historySize entries.
 */
interface CopyBufferState : com.jetbrains.rhizomedb.Entity {
  var content: io.lacuna.bifurcan.List<String>
}
