/*
 * Backs the composable text range entity with database storage identified by its entity id. Each
 * property getter or setter reads or writes one attribute, and the attribute ids come from the
 * schema object passed in at construction. asComponent, key and editorKey take no storage of their
 * own and forward to the interface's default implementations.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.editor.EditorComponentKey
import andel.text.TextRange
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.kernel.ChangeScope

@kotlin.Suppress("UnusedReceiverParameter", "OVERRIDE_BY_INLINE", "NOTHING_TO_INLINE", "RedundantModalityModifier", "FunctionName")
class ComposableTextRangeEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  entitySchema: ComposableTextRangeEntityGeneratedSchema,
) : BaseEntity(eid, ComposableTextRangeEntity::class, initialized), ComposableTextRangeEntity {

  /**
   * The schema provides the attribute ids used by every accessor below, so it must be the one
   * built by the registrar for this entity type.
   */
  var entitySchema = entitySchema
    private set

  /**
   * The getter casts the stored value without a null check, so reading the document before the
   * attribute is set fails with a cast error rather than returning null.
   */
  override var document: DocumentEntity
    get() {
      return RTget(this, entitySchema.documentAttr) as DocumentEntity
    }
    set(document) {
      RTset(this, entitySchema.documentAttr, document)
    }

  override var editor: EditorEntity
    get() {
      return RTget(this, entitySchema.editorAttr) as EditorEntity
    }
    set(editor) {
      RTset(this, entitySchema.editorAttr, editor)
    }

  /**
   * Setting the range here writes straight to the database, and the edit handler in the interface
   * relies on this to persist each transformed range.
   */
  override var range: TextRange
    get() {
      return RTget(this, entitySchema.rangeAttr) as TextRange
    }
    set(range) {
      RTset(this, entitySchema.rangeAttr, range)
    }

  /**
   * Explicit super calls pick the interface's default behaviour, so range tracking on edits stays
   * defined in one place.
   */
  override fun asComponent(changeScope: ChangeScope): DocumentComponent {
    return super<ComposableTextRangeEntity>.asComponent(changeScope)
  }

  override val key: DocumentComponentKey<DocumentComponent>
    get() = super<ComposableTextRangeEntity>.key

  override val editorKey: EditorComponentKey<DocumentComponent>
    get() = super<ComposableTextRangeEntity>.editorKey
}
