/*
 * Holds the nine Long attribute ids collected by the registrar and, as an EntityFactory, turns an
 * entity id and initialized flag into a TabEntityGeneratedImpl that shares this schema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TabEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = TabEntityGeneratedImpl(eid, initialized, this)
}
