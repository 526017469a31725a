/*
 * Database entity tying an interline to an editor; retracting it removes that interline from the
 * editor's layout, but only if the layout still exists.
 */
package fleet.frontend.editor.components

import andel.lines.LineBasedHeight
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists
import fleet.common.document.EditorEntity
import fleet.frontend.editor.layout

interface EditorInterlineEntity : RetractableEntity {
  @CascadeDeleteBy
  var editor : EditorEntity
  var interlineId : Long
  var lineBasedHeight : LineBasedHeight

  override fun onRetract(): RetractableEntity.Callback {
    val layout = editor.layout
    // Copied into locals so that the callback runs without reading the retracted entity's
    // attributes.
    val interlineId = interlineId
    return RetractableEntity.Callback {
      if (layout != null && layout.exists()) {
        layout.removeInterline(interlineId)
      }
    }
  }
}
