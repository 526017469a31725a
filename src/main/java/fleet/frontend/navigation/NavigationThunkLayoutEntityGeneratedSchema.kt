/*
 * Keeps the numeric ids of the entity's twelve attributes and makes entity objects. `create`
 * passes this schema into each object it builds, so the ids travel with the entity.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NavigationThunkLayoutEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long,
  val completableAttr: Long,
  val paramsAttr: Long,
  val priorityAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    NavigationThunkLayoutEntityGeneratedImpl(eid, initialized, this)
}
