/*
 * Declares an entity that ties an EditorEntity to a mutable flow of a TextRange, with the editor
 * reference annotated @Unique and @CascadeDeleteBy.
 */
package fleet.frontend.editor

import andel.text.TextRange
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique
import fleet.common.document.EditorEntity
import kotlinx.coroutines.flow.MutableStateFlow

interface RenderedTextRangeEntity : Entity {
  @Unique
  @CascadeDeleteBy
  var editor: EditorEntity
  var textRange: MutableStateFlow<TextRange>
}
