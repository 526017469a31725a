/*
 * Implements the interline entity's properties on top of the database. Each getter reads its
 * attribute through RTget and casts it, and each setter writes through RTset. The attribute ids
 * come from the schema passed in at construction.
 */
package fleet.frontend.editor.components

import andel.lines.LineBasedHeight
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

class EditorInterlineEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: EditorInterlineEntityGeneratedSchema) : BaseEntity(eid, fleet.frontend.editor.components.EditorInterlineEntity::class, initialized) , fleet.frontend.editor.components.EditorInterlineEntity {
  override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr) as EditorEntity
    set(value) = RTset(this, entitySchema.editorAttr, value)

  /**
   * Cast to Number before toLong, so any numeric stored value converts to Long.
   */
  override var interlineId: Long
    get() = (RTget(this, entitySchema.interlineIdAttr) as Number).toLong()
    set(value) = RTset(this, entitySchema.interlineIdAttr, value)

  override var lineBasedHeight: LineBasedHeight
    get() = RTget(this, entitySchema.lineBasedHeightAttr) as LineBasedHeight
    set(value) = RTset(this, entitySchema.lineBasedHeightAttr, value)
}
