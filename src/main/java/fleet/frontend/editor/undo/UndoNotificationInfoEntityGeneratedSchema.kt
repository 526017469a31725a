/*
 * Holds the attribute ids found at registration and creates
 * UndoNotificationInfoEntityGeneratedImpl objects that all share this one schema instance.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class UndoNotificationInfoEntityGeneratedSchema(val globalUndoLogRefAttr: Long, val problemsAttr: Long, val statsAttr: Long, val changeDescriptionAttr: Long, val isRedoAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = UndoNotificationInfoEntityGeneratedImpl(eid, initialized, this)
}
