package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDelete

interface PreviewTabEntity : WrapperTabEntity {
  /**
   * Deleting this tab also deletes the referenced editor component.
   */
  @CascadeDelete
  var editorComponent: EditorPreviewComponentEntity?
}
