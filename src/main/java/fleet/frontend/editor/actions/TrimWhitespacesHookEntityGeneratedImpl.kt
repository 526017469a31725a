/*
 * Runtime entity class for TrimWhitespacesHookEntity; onSave comes from the interface, and this
 * class adds only priority storage.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class TrimWhitespacesHookEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: TrimWhitespacesHookEntityGeneratedSchema)
  : BaseEntity(eid, TrimWhitespacesHookEntity::class, initialized), TrimWhitespacesHookEntity {
  /**
   * Stored under the priority attribute id that this type's schema shares with the base hook type.
   */
  override var priority: Int
    get() = RTget(entitySchema.priorityAttr) as Int
    set(value) = RTset(entitySchema.priorityAttr, value)
}
