/*
 * Runtime entity class for SaveHooksEntity, built by its generated schema, which hands it the
 * attribute id it uses.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class SaveHooksEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: SaveHooksEntityGeneratedSchema)
  : BaseEntity(eid, SaveHooksEntity::class, initialized), SaveHooksEntity {
  /**
   * priority lives in the database under priorityAttr, not in a field; the getter's cast expects
   * the stored value to be an Int.
   */
  override var priority: Int
    get() = RTget(entitySchema.priorityAttr) as Int
    set(value) = RTset(entitySchema.priorityAttr, value)
  // An abstract entity type: only its concrete subtypes are created.
  override suspend fun onSave(documentFile: fleet.common.document.DocumentFileEntity): Unit = error("SaveHooksEntity is abstract")
}
