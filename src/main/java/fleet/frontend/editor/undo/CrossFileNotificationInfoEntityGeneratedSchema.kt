/*
 * Holds the three attribute ids and acts as the factory that wraps each entity id in an
 * implementation bound to this schema.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class CrossFileNotificationInfoEntityGeneratedSchema(val globalUndoLogRefAttr: Long, val problemsAttr: Long, val statsAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = CrossFileNotificationInfoEntityGeneratedImpl(eid, initialized, this)
}
