/*
 * Acts as the entity factory for file dialog settings: it carries three attribute ids and creates
 * an implementation object for each eid, passing itself along.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FileDialogSettingsEntityGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val showHiddenFilesAttr: Long
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return FileDialogSettingsEntityGeneratedImpl(eid, initialized, this)
  }
}
