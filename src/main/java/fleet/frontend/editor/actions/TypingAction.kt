/*
 * Handles typed input by passing the text to the editor's type call; when an editor entity exists
 * and any result is Typed, runs typing hooks in ascending priority, then records a history place.
 */
package fleet.frontend.editor.actions

import andel.editor.MutableEditor
import com.jetbrains.rhizomedb.byEntityType
import fleet.frontend.actions.editorEntity
import fleet.frontend.actions.kernel
import noria.model.ActionContext
import noria.model.CommonDataKeys

internal object TypingAction : (MutableEditor, ActionContext) -> Unit {
  override fun invoke(mutableEditor: MutableEditor, actionContext: ActionContext) {
    // Throws if the context carries no typed text.
    val typedText = actionContext[CommonDataKeys.typedText]!!
    val kernel = actionContext.kernel
    val editor = actionContext.editorEntity
    val typingResult = mutableEditor.type(typedText, editor != null)

    if (editor != null) {
      if (typingResult.any { it == TypingResult.Typed }) {
        byEntityType(EditorTypingHook::class).sortedBy { it.priority }.forEach { hook ->
          hook.onTyping(kernel, editor, typedText)
        }
        mutableEditor.addHistoryPlace()
      }
    }
  }
}
