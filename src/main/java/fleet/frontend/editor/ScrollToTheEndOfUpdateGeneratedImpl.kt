/*
 * Backs ScrollToTheEndOfUpdate with BaseEntity. Its only property is read and written through
 * RTget and RTset using the editorEntityAttr id stored in entitySchema, so the object keeps no
 * value of its own.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

class ScrollToTheEndOfUpdateGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ScrollToTheEndOfUpdateGeneratedSchema,
) : BaseEntity(eid = eid, entityType = ScrollToTheEndOfUpdate::class, initialized = initialized),
    ScrollToTheEndOfUpdate {
  override var editorEntity: EditorEntity
    get() = RTget(this, entitySchema.editorEntityAttr)
    set(value) = RTset(this, entitySchema.editorEntityAttr, value)
}
