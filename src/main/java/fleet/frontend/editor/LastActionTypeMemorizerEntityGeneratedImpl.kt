/*
 * Implements LastActionTypeMemorizerEntity over the database. The editor and lastAction properties
 * each read through RTget and write through RTset, using attribute ids from the given schema. As a
 * result, the assignment in commandFinished becomes a database write.
 */
package fleet.frontend.editor

import andel.editor.EditorCommandType
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

class LastActionTypeMemorizerEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LastActionTypeMemorizerEntityGeneratedSchema,
) : BaseEntity(eid, type = LastActionTypeMemorizerEntity::class, initialized = initialized), LastActionTypeMemorizerEntity {
  override var editor: EditorEntity
  get() {
    return (RTget(this as Entity, entitySchema.editorAttr) as EditorEntity)
  }
  set(value) {
    RTset(this as Entity, entitySchema.editorAttr, value)
  }
  override var lastAction: EditorCommandType
  get() {
    // The cast throws if the stored value is null or not an EditorCommandType.
    return (RTget(this as Entity, entitySchema.lastActionAttr) as EditorCommandType)
  }
  set(value) {
    RTset(this as Entity, entitySchema.lastActionAttr, value)
  }
}
