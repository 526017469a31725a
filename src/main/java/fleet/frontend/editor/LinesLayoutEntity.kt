/*
 * Layout state kept per editor, holding the soft-wrap flag; the editor link is marked unique and
 * cascade-deleted.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique
import fleet.common.document.EditorEntity

interface LinesLayoutEntity : Entity {

  @Unique
  @CascadeDeleteBy
  var editor: EditorEntity

  var softWrapEnabled: Boolean
}
