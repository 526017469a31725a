/*
 * Holds the attribute ids found at registration and acts as the factory that wraps an entity id in
 * a ToolEntityGeneratedImpl.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ToolEntityGeneratedSchema(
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
) : EntityFactory {
  /**
   * Each entity receives this schema, and with it these attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = fleet.frontend.layout.ToolEntityGeneratedImpl(eid, initialized, this)
}
