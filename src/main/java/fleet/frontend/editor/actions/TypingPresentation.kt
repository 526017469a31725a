/*
 * Returns the Typing presentation only when every typed character passes isAcceptable, and null
 * otherwise.
 */
package fleet.frontend.editor.actions

import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.CommonDataKeys
import noria.ui.components.editor.isAcceptable

internal object TypingPresentation : (ActionContext) -> ActionPresentation? {
  override fun invoke(actionContext: ActionContext): ActionPresentation? {
    // Throws without typed text; empty text passes the all check and yields the presentation.
    val typedText = actionContext.get(CommonDataKeys.typedText)!!
    return if (typedText.all { isAcceptable(it) }) ActionPresentation("Typing") else null
  }
}
