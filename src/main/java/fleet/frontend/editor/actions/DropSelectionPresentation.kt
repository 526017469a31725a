/*
 * Builds the Drop Selection presentation only when the context's editor has several carets or any
 * caret with a selection.
 */
package fleet.frontend.editor.actions

import andel.editor.Caret
import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.CommonDataKeys
import noria.model.EditorModel
import noria.model.FocusDataKey

internal val DropSelectionPresentation: (ActionContext) -> ActionPresentation? = { context ->
    context[CommonDataKeys.editorModel]?.editor?.let { editor ->
        if (editor.multiCaret.carets.size > 1 || editor.multiCaret.carets.any(Caret::hasSelection)) {
            ActionPresentation("Drop Selection")
        } else {
            // Otherwise null, as also when no editor is found.
            null
        }
    }
}
