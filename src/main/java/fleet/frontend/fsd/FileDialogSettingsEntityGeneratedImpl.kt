/*
 * Backs the FileDialogSettingsEntity properties with database reads and writes, including
 * storageKey and uid inherited from DurableEntity, through ids held in the given schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.kernel.StorageKey
import fleet.util.UID

class FileDialogSettingsEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FileDialogSettingsEntityGeneratedSchema) : BaseEntity(eid, FileDialogSettingsEntity::class, initialized), FileDialogSettingsEntity {
  /**
   * The cast is to a nullable type, so a stored null reads back as null, unlike the non-null casts
   * for uid and showHiddenFiles.
   */
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(value) = RTset(this, entitySchema.storageKeyAttr, value)
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) = RTset(this, entitySchema.uidAttr, value)
  override var showHiddenFiles: Boolean
    get() = RTget(this, entitySchema.showHiddenFilesAttr) as Boolean
    set(value) = RTset(this, entitySchema.showHiddenFilesAttr, value)
}
