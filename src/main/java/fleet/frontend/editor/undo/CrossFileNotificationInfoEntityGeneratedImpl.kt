/*
 * Implements the entity's three stored properties by reading and writing, through RTget and RTset,
 * the attribute ids held in the schema object. finished, message and the captions come from the
 * interface's default getters.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.workspace.document.UndoApi.GlobalCommandStats

/**
 * entitySchema supplies the attribute ids. CrossFileNotificationInfoEntityGeneratedSchema.create
 * passes itself here for each new instance.
 */
class CrossFileNotificationInfoEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: CrossFileNotificationInfoEntityGeneratedSchema) : BaseEntity(eid, CrossFileNotificationInfoEntity::class, initialized), CrossFileNotificationInfoEntity {
  override var globalUndoLogRef: Long
    get() {
      return RTget(this, entitySchema.globalUndoLogRefAttr) as Long
    }
    set(`value`: Long) {
      RTset(this, entitySchema.globalUndoLogRefAttr, `value`)
    }
  override var problems: List<String>
    get() {
      return RTget(this, entitySchema.problemsAttr) as List<String>
    }
    set(`value`: List<String>) {
      RTset(this, entitySchema.problemsAttr, `value`)
    }
  override var stats: GlobalCommandStats
    get() {
      return RTget(this, entitySchema.statsAttr) as GlobalCommandStats
    }
    set(`value`: GlobalCommandStats) {
      RTset(this, entitySchema.statsAttr, `value`)
    }
}
