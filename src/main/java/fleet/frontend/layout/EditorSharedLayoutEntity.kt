/*
 * A shared tab for an editor, which adds a reference to one EditorEntity and its DocumentEntity to
 * SharedTabEntity.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

interface EditorSharedLayoutEntity : SharedTabEntity {
  @Unique
  @CascadeDeleteBy
  var editorEntity: EditorEntity
  var document: DocumentEntity
}
