package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.lookupOne
import fleet.common.document.EditorEntity

interface ForkedEditorEntity : Entity {
  /**
   * Both references cascade, so this link goes with either editor.
   */
  @CascadeDeleteBy
  var forkedEditor: EditorEntity
  @CascadeDeleteBy
  var originalEditor: EditorEntity
}

// The editor this one was forked from, or null if this editor is not a fork
val EditorEntity.originalEditor: EditorEntity? get() = lookupOne(ForkedEditorEntity::forkedEditor)?.originalEditor
