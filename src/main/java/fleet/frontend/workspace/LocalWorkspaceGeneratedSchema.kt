/*
 * Holds the seven attribute ids and, as the entity factory, builds each
 * LocalWorkspaceGeneratedImpl bound to this same schema instance.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalWorkspaceGeneratedSchema(
  val displayNameAttr: Long,
  val loadedDateAttr: Long,
  val openAttr: Long,
  val workspaceIdAttr: Long,
  val locationsAttr: Long,
  val onDeleteAttr: Long,
  val runningAttr: Long
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LocalWorkspaceGeneratedImpl(
    eid = eid,
    initialized = initialized,
    entitySchema = this
  )
}
