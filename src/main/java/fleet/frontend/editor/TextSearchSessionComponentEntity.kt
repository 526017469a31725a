/*
 * Ties a text search session to an editor's document, so that every document edit reruns the
 * search with the session's current query, and hands focus back to the editor when the session is
 * retracted. asComponent wraps this entity in a DocumentComponent filed under the companion key.
 * onRetract chains onto the markup supertype's own retraction callback.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.editor.EditorComponentKey
import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists
import fleet.kernel.ChangeScope

interface TextSearchSessionComponentEntity : EditorComponentEntity<DocumentComponent>, TextSearchSessionEntity, DocumentMarkupEntity {
  /**
   * The companion object is the key itself, so every entity of this type shares one key.
   */
  override val editorKey: EditorComponentKey<DocumentComponent> get() = Companion

  /**
   * More than one supertype supplies key, so the EditorComponentEntity version is picked
   * explicitly.
   */
  override val key: DocumentComponentKey<DocumentComponent> get() = super<EditorComponentEntity>.key

  override fun asComponent(changeScope: ChangeScope): DocumentComponent = TextSearchSessionComponentEntity@this.let { searchSession ->
    object : DocumentComponent {
      override fun edit(
        before: Text,
        after: Text,
        edit: Operation,
      ) {
        // Each edit passes the edit operation and the stored query to doSearch, with a new
        // non-one-line editor wrapper built per call.
        doSearch(changeScope,
                 searchSession,
                 TextSearchEditor(
                   entity = searchSession.editor,
                   oneLine = false,
                 ),
                 query,
                 edit,
                 false)
      }
    }
  }

  override fun onRetract(): RetractableEntity.Callback {
    // The parent callback and the editor are read now, so the returned callback does not read this
    // entity's attributes after retraction.
    val callback = super<DocumentMarkupEntity>.onRetract()
    val editor = editor
    return RetractableEntity.Callback {
      // hand focus back to the editor if the search panel held it
      if (editor.exists()) {
        if (editor.layout?.editorLayoutFocusPlace == EditorLayoutFocusPlace.SearchPanel) {
          editor.layout?.let { editorLayout ->
            editorLayout.editorLayoutFocusPlace = EditorLayoutFocusPlace.Editor
          }
        }
      }
      // The markup supertype's after-retract step runs last, after any focus change.
      with(callback) { afterRetract() }
    }
  }

  companion object : EditorComponentKey<DocumentComponent>
}
