/*
 * Holds the numeric attribute ids resolved by WorkspaceTreeTabEntityGeneratedRegistrar and serves
 * as the EntityFactory for WorkspaceTreeTabEntity.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceTreeTabEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long,
  val gotoToolNameAttr: Long,
  val renamingItemAttr: Long,
  val targetEntryAttr: Long,
  val workspaceTreeAttr: Long
) : EntityFactory {
  /**
   * Each created instance receives a reference to this schema, so all entities built by one
   * factory share the same attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = WorkspaceTreeTabEntityGeneratedImpl(eid, initialized, this)
}
