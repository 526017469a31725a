/*
 * Declares an entity that points at one EditorEntity, annotated @CascadeDeleteBy and @Unique.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique
import fleet.common.document.EditorEntity

interface ScrollToTheEndOfUpdate : Entity {
  @CascadeDeleteBy
  @Unique
  var editorEntity: EditorEntity
}
