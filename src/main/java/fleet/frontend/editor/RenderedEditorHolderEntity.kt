/*
 * Declares a database entity that links one document to a shared, mutable flow holding a list of
 * editor entities.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import kotlinx.coroutines.flow.MutableStateFlow

interface RenderedEditorHolderEntity : Entity {
  /**
   * Tagged so that deleting the referenced document also deletes this holder.
   */
  @CascadeDeleteBy
  var document: DocumentEntity
  var state: MutableStateFlow<List<EditorEntity>>
}
