/*
 * Chooser entity that acts as an editor document component and lists file templates for the
 * editor's document. Any edit to that document deletes the chooser unless it no longer exists or
 * updating is true. So updating must be set around any edits the chooser should survive.
 */
package fleet.frontend.template

import andel.editor.DocumentComponent
import andel.operation.Operation
import andel.text.Text

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists

import fleet.common.document.getLanguageId
import fleet.common.document.getLocationFileAddress
import fleet.frontend.editor.EditorComponentEntity
import fleet.kernel.ChangeScope

interface FileTemplateChooserEntity : EditorComponentEntity<DocumentComponent>, RetractableEntity {
  var updating: Boolean
  var currentTemplate: FileTemplate

  override fun asComponent(changeScope: ChangeScope): DocumentComponent {
    val chooser = this
    return object : DocumentComponent {
      override fun edit(before: Text, after: Text, edit: Operation) {
        if (chooser.exists() && !chooser.updating) {
          changeScope.delete(chooser)
        }
      }
    }
  }

  /**
   * Recomputed on every read from the document's language id and location.
   */
  val fileTemplates: List<FileTemplate>
    get() = fileTemplates(editor.document.getLanguageId(), editor.document.getLocationFileAddress())
}
