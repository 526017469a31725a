/*
 * An editor component entity whose document edits turn a preview tab into a regular one.
 * asComponent wraps the entity in a DocumentComponent. That component's edit callback uses the
 * change scope to look up the PreviewTabEntity pointing at this component. It then unwraps that
 * tab and passes whether the tab is active.
 */
package fleet.frontend.layout

import andel.editor.DocumentComponent
import andel.editor.EditorComponentKey
import andel.operation.Operation
import andel.text.Text

import com.jetbrains.rhizomedb.lookupOne

import fleet.frontend.editor.EditorComponentEntity
import fleet.kernel.ChangeScope

interface EditorPreviewComponentEntity : EditorComponentEntity<DocumentComponent> {
  override val editorKey: EditorComponentKey<DocumentComponent>
    get() = EditorPreviewComponentEntity

  override fun asComponent(changeScope: ChangeScope): DocumentComponent {
    val component = this
    return object : DocumentComponent {
      // Editing the document unwraps the preview tab that shows this editor component
      override fun edit(before: Text, after: Text, edit: Operation) {
        with(changeScope) {
          // When no preview tab refers to this component, the lookup yields null and the edit has
          // no layout effect.
          lookupOne(PreviewTabEntity::editorComponent, component)?.let { previewTab ->
            unwrapPreviewTab(previewTab, previewTab.isActiveTab())
          }
        }
      }
    }
  }

  /**
   * The companion object is the key that editorKey returns for every such entity.
   */
  companion object : EditorComponentKey<DocumentComponent>
}
