/*
 * Holds the five attribute ids the registrar found and, as the entity factory, creates
 * implementation instances that all share this schema.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class PasteHistoryPopupEntityGeneratedSchema(val documentAttr: Long, val editorAttr: Long, val anchorAttr: Long, val pointAttr: Long, val linesAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return PasteHistoryPopupEntityGeneratedImpl(eid, initialized, this@PasteHistoryPopupEntityGeneratedSchema)
  }
}
