/*
 * Builds an EditorPopup component from an EditorPopupEntity and closes popups bound to an editor
 * within a ChangeScope. The entity supplies the anchor offset, popup key, owner name and point,
 * while callers choose focus, placement, outside-click and event-propagation behaviour.
 */
@file:JvmName("EditorPopupEntityKt")

package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup

import fleet.common.document.EditorEntity
import fleet.frontend.layout.ownerName
import fleet.kernel.ChangeScope

import noria.model.Propagate
import noria.model.dimensions.Point
import noria.ui.components.PopupPlace
import noria.ui.components.editor.EditorPopup
import noria.ui.core.ThemedContext
import noria.ui.core.UIContext

fun EditorPopup(
  entity: EditorPopupEntity,
  exclusiveFocus: Boolean = true,
  position: PopupPlace = PopupPlace.Bottom,
  triggerCloseOnOutsideClick: Boolean = false,
  propagate: Propagate = Propagate.STOP,
  adjustPoint: ThemedContext.(Point) -> Point = { it },
  renderFn: UIContext.() -> Unit
): EditorPopup = EditorPopup(
  entity.anchor.offset,
  entity.popupKey,
  entity.ownerName,
  exclusiveFocus,
  position,
  entity.point,
  adjustPoint,
  triggerCloseOnOutsideClick = triggerCloseOnOutsideClick,
  propagate = propagate,
  renderFn = renderFn
)

/**
 * Passes a predicate that always returns false, so no popup is kept.
 */
fun ChangeScope.closeAllPopups(editor: EditorEntity) {
  closeAllPopupsExcept(editor) { false }
}

/**
 * Popups for which the predicate returns true are kept open, and every other popup is closed.
 */
fun ChangeScope.closeAllPopupsExcept(editor: EditorEntity, predicate: (EditorPopupEntity) -> Boolean) {
  // The editor is skipped only when exists() reports false.
  if (editor.exists() != false) {
    // every popup attached to this editor
    editor.lookup(EditorPopupEntity::editor).filterNot(predicate).forEach { popup ->
      popup.close(this)
    }
  }
}
