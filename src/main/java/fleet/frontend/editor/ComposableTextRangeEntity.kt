/*
 * Declares a database entity that ties a text range to one editor and keeps that range in step
 * with document edits. The database supplies the editor and range attributes. asComponent wraps
 * the entity as a document component, so each edit passed to it rewrites or removes the stored
 * range inside the caller's change scope.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.transformOnto
import andel.text.Text
import andel.text.TextRange
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique
import fleet.common.document.EditorEntity
import fleet.kernel.ChangeScope

interface ComposableTextRangeEntity : EditorComponentEntity<DocumentComponent> {
  /**
   * Deleting the editor also deletes this entity, and uniqueness allows at most one such entity
   * per editor, which is what the single-result lookup by editor relies on.
   */
  @CascadeDeleteBy
  @Unique
  override var editor: EditorEntity

  var range : TextRange

  override fun asComponent(changeScope: ChangeScope) = object : DocumentComponent {
    override fun edit(before: Text, after: Text, edit: Operation) {
      changeScope.run {
        // an edit that collapses the range removes the entity
        val newRange = transformOnto(range, edit, Sticky.LEFT)
        when {
          newRange.isEmpty() -> delete()
          else -> range = newRange
        }
      }
    }
  }
}
