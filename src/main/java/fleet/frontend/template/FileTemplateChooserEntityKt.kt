/*
 * Opens a template chooser on an editor and applies the chosen template to the editor's document.
 * The chooser is registered as a header modal in the editor layout. Applying a template computes
 * the result first and then writes it in one change.
 */
package fleet.frontend.template

import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup

import fleet.common.document.EditorEntity
import fleet.common.document.locationFileAddress
import fleet.frontend.editor.EditorModalityPlace
import fleet.frontend.editor.layout
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.withEntities
import fleet.util.singleOrNullOrThrow

/**
 * Finds choosers whose editor attribute is this editor; at most one is expected.
 */
val EditorEntity.fileTemplateChooser: FileTemplateChooserEntity?
  get() = lookup(FileTemplateChooserEntity::editor, this).singleOrNullOrThrow()

/**
 * Opens a file template chooser for [editor].
 * Does nothing if such chooser is already opened for [editor].
 */
fun ChangeScope.openFileTemplateChooser(editor: EditorEntity) {
  // Deleted editors and read-only documents get no chooser.
  if (editor.exists() && editor.fileTemplateChooser == null && editor.document.writable) {
    val chooser = new(FileTemplateChooserEntity::class) {
      updating = false
      currentTemplate = EmptyFileTemplate
      this.editor = editor
      document = editor.document
    }

    editor.layout?.run { registerModalEntity(chooser, EditorModalityPlace.Header) }
  }
}

suspend fun FileTemplateChooserEntity.applyFileTemplate() {
  withEntities(this) {
    val fileAddress = editor.document.locationFileAddress
    val fileName = fileAddress?.path?.name
    // The base name is the text before the first dot, so "Main.test.kt" gives "Main"; without a
    // file address the name is empty.
    currentTemplate.apply(fileName?.substringBefore('.') ?: "", fileAddress).also {
      change {
        // The updating flag is true only while the document is rewritten inside this change.
        updating = true
        changeCurrentTemplate(editor, it)
        updating = false
      }
    }
  }
}
