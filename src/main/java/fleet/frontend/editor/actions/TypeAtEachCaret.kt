/*
 * Types one bound character at the transient editor's current caret by calling the TypingHandler's
 * handleTyping, which can suspend; each instance holds its handler and character, so it can be
 * invoked many times.
 */
package fleet.frontend.editor.actions

import andel.editor.TransientEditor
import fleet.frontend.editor.TypingHandler

class TypeAtEachCaret(
  private val handler: TypingHandler,
  private val c: Char,
) {
  suspend operator fun invoke(transientEditor: TransientEditor) {
    val currentCaret = transientEditor.currentCaret
    with(handler) { transientEditor.handleTyping(currentCaret, c) }
  }
}
