/*
 * Defines a popup tied to an editor at a document anchor, with an optional point. Its document
 * component checks the primary caret on each commit and closes the popup once the caret has left
 * the anchor's offset. Closing hands editor focus back to the text if this popup held it, then
 * deletes the anchor and the popup.
 */
package fleet.frontend.editor.components

import andel.editor.DocumentComponent
import andel.editor.EditorFocusPlace

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.exists

import fleet.common.document.LocalAnchor
import fleet.frontend.editor.EditorComponentEntity
import fleet.frontend.editor.layout
import fleet.frontend.editor.multiCaret
import fleet.frontend.layout.ActionOwnerEntity
import fleet.kernel.ChangeScope

import noria.model.dimensions.Point

interface EditorPopupEntity : EditorComponentEntity<DocumentComponent>, ActionOwnerEntity {
  @CascadeDeleteBy
  var anchor: LocalAnchor
  var point: Point?

  val popupKey: String get() = this::class.java.simpleName

  override fun asComponent(changeScope: ChangeScope) = object : DocumentComponent {
    override fun onCommit() {
      // Example: with the anchor at offset 10, moving the caret to 11 closes the popup, while a
      // caret kept at 10 leaves it open.
      if (anchor.offset != editor.multiCaret.primaryCaret.position.offset) {
        close(changeScope)
      }
    }
  }

  fun close(changeScope: ChangeScope) {
    // After the popup is deleted, any further close call does nothing.
    if (exists()) {
      val layout = editor.layout
      val editorFocusPlace = layout?.editorFocusPlace
      if (editorFocusPlace is EditorFocusPlace.Popup && editorFocusPlace.key == popupKey) {
        layout?.editorFocusPlace = EditorFocusPlace.EditorText
      }
      changeScope.delete(anchor)
      changeScope.delete(this)
    }
  }
}
