/*
 * Holds both attribute ids and creates FileDialogHistoryGeneratedImpl entities that read and write
 * through them.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FileDialogHistoryGeneratedSchema(val fsdAttr: Long, val historyAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = FileDialogHistoryGeneratedImpl(eid, initialized, this)
}
