/*
 * Implements the holder interface by storing each property as an entity attribute. Getters read
 * the attribute named by the schema through RTget and cast the result. Setters write through
 * RTset.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import kotlinx.coroutines.flow.MutableStateFlow

public class RenderedEditorHolderEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: RenderedEditorHolderEntityGeneratedSchema,
) : BaseEntity(eid, RenderedEditorHolderEntity::class, initialized), RenderedEditorHolderEntity {
  public override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(v) = RTset(this, entitySchema.documentAttr, v)

  /**
   * The cast checks only that the value is a MutableStateFlow. The list's element type is erased,
   * so a wrong element type fails later, when an element is used.
   */
  public override var state: MutableStateFlow<List<EditorEntity>>
    get() = RTget(this, entitySchema.stateAttr) as MutableStateFlow<List<EditorEntity>>
    set(v) = RTset(this, entitySchema.stateAttr, v)
}
