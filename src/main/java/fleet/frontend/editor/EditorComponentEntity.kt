/*
 * Defines a document component entity owned by an editor, whose key pairs its own eid with its
 * editor's eid.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.editor.EditorComponentKey
import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.common.document.DocumentComponentEntity
import fleet.common.document.EditorEntity

interface EditorComponentEntity<T : DocumentComponent> : DocumentComponentEntity {
  @CascadeDeleteBy
  var editor: EditorEntity

  /**
   * Example: an entity with eid 42 under an editor with eid 7 gives DocumentEditorKey(Key(42), 7).
   */
  override val key: DocumentComponentKey<T>
    get() = DocumentEditorKey(editorKey, editor.eid)

  val editorKey: EditorComponentKey<T>
    get() = Key(eid)

  data class Key<T : DocumentComponent>(val eid: Long) : EditorComponentKey<T>
}
