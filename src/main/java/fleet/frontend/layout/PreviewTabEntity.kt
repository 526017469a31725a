/*
 * Manages preview tabs, which are wrapper tabs that show one piece of content in a tab group.
 * newPreviewTab wraps content and adds the wrapper to a group. updateContentInPreviewTab swaps in
 * new content and deletes the old content. unwrapPreviewTab puts the content in the wrapper's
 * place and deletes the wrapper. When the content is an EditorLayoutEntity, an
 * EditorPreviewComponentEntity linking its editor and document hangs off the wrapper, which lets
 * unwrapPreviewTabIfExists find the wrapper from an editor.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookupOne
import fleet.common.document.EditorEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.kernel.ChangeScope
import fleet.util.singleOrNullOrThrow

interface PreviewTabEntity : WrapperTabEntity {
  @CascadeDelete
  var editorComponent: EditorPreviewComponentEntity?
}

// Replaces the preview tab in its group with its content and removes the preview wrapper
fun ChangeScope.unwrapPreviewTab(previewTab: PreviewTabEntity, activate: Boolean) {
  (previewTab.parent as TabGroupEntity).addTab(this, previewTab.content, activate, activate, TabTargetPosition.Replace(previewTab))
  // child is cleared before the wrapper is deleted because the content now sits in the group in
  // the wrapper's place.
  previewTab.child = null
  previewTab.delete()
}

fun ChangeScope.unwrapPreviewTabIfExists(editor: EditorEntity) {
  lookupOne(EditorPreviewComponentEntity::editor, editor)?.let { component ->
    val previewTabEntity = requireNotNull(lookupOne(PreviewTabEntity::editorComponent, component)) { "Dangling component $component" }
    unwrapPreviewTab(previewTabEntity, true)
  }
}

fun findPreviewTab(): PreviewTabEntity? = byEntityType(PreviewTabEntity::class).singleOrNullOrThrow()

fun ChangeScope.newPreviewTab(content: TabEntity, group: TabGroupEntity) {
    val previewTab = new(PreviewTabEntity::class) {
      displayName = content.displayName
      child = content
      closingPolicy = content.closingPolicy
    }
    // The component is created before the content is reparented and before the wrapper joins the
    // group.
    setupUnwrappingPreviewOnEdit(previewTab, content)
    content.parent = previewTab
    group.addTab(this, previewTab, false)
}

fun ChangeScope.updateContentInPreviewTab(previewTab: PreviewTabEntity, content: TabEntity) {
  val oldContent = previewTab.content
  previewTab.child = content
  previewTab.displayName = content.displayName
  previewTab.closingPolicy = content.closingPolicy
  // The old content's component is deleted and cleared first, so after
  // setupUnwrappingPreviewOnEdit the wrapper holds at most one component, for the new content.
  previewTab.editorComponent?.let { it.delete() }
  previewTab.editorComponent = null
  setupUnwrappingPreviewOnEdit(previewTab, content)

  // The old content is detached and deleted before the new content is reparented to the wrapper.
  detach(oldContent)
  oldContent.delete()
  content.parent = previewTab
}

/**
 * Both branches return Unit; for content that is not an editor layout, no component is created.
 */
private fun ChangeScope.setupUnwrappingPreviewOnEdit(previewTab: PreviewTabEntity, content: TabEntity) =
  if (content is EditorLayoutEntity) {
    previewTab.editorComponent = new(EditorPreviewComponentEntity::class) {
      editor = content.editor
      document = content.editor.document
    }
  }
  else Unit
