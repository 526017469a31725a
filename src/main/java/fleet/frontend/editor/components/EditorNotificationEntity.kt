/*
 * Shows a simple notification popup in an editor. For an existing editor it closes all of the
 * editor's popups, anchors the message at the given document offset and creates the notification
 * entity; for a missing editor it does nothing.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.exists
import fleet.common.document.EditorEntity
import fleet.common.document.createAnchor
import fleet.kernel.ChangeScope
import noria.model.dimensions.Point
import org.jetbrains.annotations.Nls

interface EditorNotificationEntity : EditorPopupEntity

fun ChangeScope.showEditorNotification(editor: EditorEntity,
                                       offset: Long,
                                       point: Point?,
                                       vararg @Nls(capitalization = Nls.Capitalization.Sentence) message: String) {
  if (editor.exists()) {
    closeAllPopups(editor)
    val anchor = createAnchor(editor.document, offset)
    new(SimpleEditorNotificationEntity::class) {
      this.anchor = anchor
      this.point = point
      this.editor = editor
      this.document = editor.document
      // The spread copies the vararg into a new array, so later changes to the caller's array are
      // not seen.
      this.messages = arrayOf(*message)
    }
  }
}
