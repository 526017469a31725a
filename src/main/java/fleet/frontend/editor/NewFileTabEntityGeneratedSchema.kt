/*
 * Holds the numeric ids of the thirteen attributes registered for NewFileTabEntity and creates
 * entity instances that share these ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NewFileTabEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long,
  val childAttr: Long,
  val directoryAttr: Long,
  val documentAttr: Long,
  val fileNameAttr: Long,
) : EntityFactory {
  /**
   * Passes itself to each new instance, so every entity created by one schema receives the same
   * attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = NewFileTabEntityGeneratedImpl(eid, initialized, this)
}
