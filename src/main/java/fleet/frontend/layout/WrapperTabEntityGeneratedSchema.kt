/*
 * Holds the ten attribute ids resolved by the registrar and acts as the factory that builds
 * WrapperTabEntityGeneratedImpl instances.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WrapperTabEntityGeneratedSchema(val focusCounterAttr: Long, val parentAttr: Long, val closingPolicyAttr: Long, val displayNameAttr: Long, val focusableContentAttr: Long, val headerFocusedAttr: Long, val iconAttr: Long, val isDraggingAttr: Long, val navigationInfoAttr: Long, val childAttr: Long) : EntityFactory {
  /**
   * Passes this schema to each new entity, which gives it the attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = WrapperTabEntityGeneratedImpl(eid, initialized, this)
}
