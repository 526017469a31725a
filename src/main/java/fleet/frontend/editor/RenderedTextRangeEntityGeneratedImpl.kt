/*
 * Implements RenderedTextRangeEntity on top of BaseEntity without keeping any property values in
 * the object itself. Each getter and setter passes this entity and the attribute id held by
 * entitySchema to RTget or RTset. The schema must therefore carry the ids from the registrar's
 * lookups, or reads and writes will reach the wrong attribute.
 */
package fleet.frontend.editor

import andel.text.TextRange
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity
import kotlinx.coroutines.flow.MutableStateFlow

class RenderedTextRangeEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: RenderedTextRangeEntityGeneratedSchema,
) : BaseEntity(eid = eid, entityType = RenderedTextRangeEntity::class, initialized = initialized),
    RenderedTextRangeEntity {
  override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr)
    set(value) = RTset(this, entitySchema.editorAttr, value)

  override var textRange: MutableStateFlow<TextRange>
    get() = RTget(this, entitySchema.textRangeAttr)
    set(value) = RTset(this, entitySchema.textRangeAttr, value)
}
