/*
 * Declares a place preview that also owns an editor layout, with cascade-delete annotations on
 * that link.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy

import fleet.frontend.editor.EditorLayoutEntity

interface PlaceEditorPreview : PlacePreviewEntity {
  @CascadeDelete
  @CascadeDeleteBy
  var editorLayout: EditorLayoutEntity
}
