/*
 * Returns true for any editor popup that is not an EditorGoToActionPreviewEntity;
 * ShowShortcutPreviewAction passes it to closeAllPopupsExcept.
 */
package fleet.frontend.editor.actions

import fleet.frontend.editor.components.EditorPopupEntity

internal object NotGoToActionPreviewFilter : Function1<EditorPopupEntity, Boolean> {
  override fun invoke(it: EditorPopupEntity) = it !is EditorGoToActionPreviewEntity
}
