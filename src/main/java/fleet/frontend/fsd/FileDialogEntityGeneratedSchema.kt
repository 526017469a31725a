/*
 * Holds the attribute id for each FileDialogEntity property and serves as the factory that builds
 * entity objects from an eid.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FileDialogEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closeOnAttr: Long,
  val defaultActionAttr: Long,
  val modalAttr: Long,
  val confirmNameAttr: Long,
  val historyAttr: Long,
  val newFileAttr: Long,
  val newFileNameAttr: Long,
  val newFileValidationErrorAttr: Long,
  val onCancelAttr: Long,
  val renamedItemAttr: Long,
  val settingsAttr: Long,
  val targetDirectoryValidationErrorAttr: Long,
  val targetEntryAttr: Long,
  val underSharedRootsOnlyAttr: Long
) : EntityFactory {
  /**
   * Passes itself in so that the new instance can resolve every attribute through these ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = FileDialogEntityGeneratedImpl(eid, initialized, this)
}
