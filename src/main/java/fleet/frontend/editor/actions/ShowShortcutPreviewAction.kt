/*
 * Opens a shortcut preview popup at the primary caret, showing actions for the modifier keys that
 * are held down. The modifier state and the chord text are lambdas, so the popup reads them each
 * time it needs them. The action list is built at once by getActions, and the popup entity is
 * created later in an asynchronous kernel change.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.exists
import fleet.common.document.createAnchor
import fleet.frontend.FeatureFlags
import fleet.frontend.actions.editorEntity
import fleet.frontend.actions.kernel
import fleet.frontend.editor.multiCaret
import fleet.frontend.editor.components.closeAllPopupsExcept
import noria.ReadScope
import noria.model.ActionContext
import noria.model.Propagate
import noria.ui.core.modifiersPressed
import noria.ui.events.presentableText
import noria.windowManagement.api.ModifiersState

object ShowShortcutPreviewAction : (ActionContext) -> Propagate {
  override fun invoke(context: ActionContext): Propagate {
    // With the feature flag off nothing is shown and the event still goes on to later handlers.
    if (!FeatureFlags.showShortcutPreview) return Propagate.CONTINUE
    // Throws if the context has no editor entity.
    val editor = context.editorEntity!!
    val modifiers: () -> ModifiersState? = {
      context[modifiersPressed]?.let { ReadScope.read(it) }
    }
    // Falls back to empty text when no modifier state is available.
    val currentChord: () -> String = {
      modifiers()?.presentableText.orEmpty()
    }
    val actionsInfo = getActions(context, modifiers)
    context.kernel.changeAsync {
      // The change runs later, so the editor may be gone by then; in that case no popup is
      // created.
      if (editor.exists()) {
        val anchor = createAnchor(editor.document, editor.multiCaret.primaryCaret.offset)
        // Other popups on this editor are closed before the preview is added.
        closeAllPopupsExcept(editor, NotGoToActionPreviewFilter)
        new(EditorGoToActionPreviewEntity::class) {
          this.anchor = anchor
          this.editor = editor
          this.document = editor.document
          this.currentChord = currentChord
          this.modifiers = { context[modifiersPressed]?.let { ReadScope.read(it) } }
          this.actions = actionsInfo
        }
      }
    }
    // Propagation always continues, whether or not a popup was scheduled.
    return Propagate.CONTINUE
  }
}
