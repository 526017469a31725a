/*
 * Holds the attribute ids resolved by BinaryFileLayoutEntityGeneratedRegistrar and serves as the
 * EntityFactory that builds BinaryFileLayoutEntityGeneratedImpl instances from an entity id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class BinaryFileLayoutEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closingPolicyAttr: Long,
  val displayNameAttr: Long,
  val focusableContentAttr: Long,
  val headerFocusedAttr: Long,
  val iconAttr: Long,
  val isDraggingAttr: Long,
  val navigationInfoAttr: Long,
  val fileEntityAttr: Long,
  val isLoadingAttr: Long,
  val sureBinaryAttr: Long,
  val bytesAttr: Long,
  val isDirtyAttr: Long,
) : EntityFactory {
  /**
   * Passes this schema into each instance, so the ids travel with eid and the initialized flag.
   */
  override fun create(eid: Long, initialized: Boolean): Entity =
      BinaryFileLayoutEntityGeneratedImpl(eid, initialized, this)
}
