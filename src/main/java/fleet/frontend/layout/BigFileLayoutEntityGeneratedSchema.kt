/*
 * Holds the numeric ids of the twelve attributes a BigFileLayoutEntity uses, and serves as the
 * EntityFactory that builds an entity object for a given entity id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * The parameters are all Long and appear in a different order from the properties, so a positional
 * call could swap two ids with no compile error; named arguments avoid that.
 */
class BigFileLayoutEntityGeneratedSchema(focusCounterAttr: Long,
                                         parentAttr: Long,
                                         closingPolicyAttr: Long,
                                         displayNameAttr: Long,
                                         focusableContentAttr: Long,
                                         headerFocusedAttr: Long,
                                         iconAttr: Long,
                                         isDraggingAttr: Long,
                                         navigationInfoAttr: Long,
                                         fileEntityAttr: Long,
                                         fileSizeAttr: Long,
                                         isLoadingAttr: Long) : EntityFactory {
  val fileEntityAttr: Long

  val fileSizeAttr: Long

  val isLoadingAttr: Long

  val displayNameAttr: Long

  val iconAttr: Long

  val closingPolicyAttr: Long

  val headerFocusedAttr: Long

  val focusableContentAttr: Long

  val isDraggingAttr: Long

  val navigationInfoAttr: Long

  val parentAttr: Long

  val focusCounterAttr: Long

  /**
   * Each property is assigned from the parameter of the same name, so the differing parameter
   * order has no effect here.
   */
  init {
    this.fileEntityAttr = fileEntityAttr
    this.fileSizeAttr = fileSizeAttr
    this.isLoadingAttr = isLoadingAttr
    this.displayNameAttr = displayNameAttr
    this.iconAttr = iconAttr
    this.closingPolicyAttr = closingPolicyAttr
    this.headerFocusedAttr = headerFocusedAttr
    this.focusableContentAttr = focusableContentAttr
    this.isDraggingAttr = isDraggingAttr
    this.navigationInfoAttr = navigationInfoAttr
    this.parentAttr = parentAttr
    this.focusCounterAttr = focusCounterAttr
  }

  /**
   * Each new BigFileLayoutEntityGeneratedImpl receives eid, initialized and this schema, so every
   * instance this factory creates carries the same attribute ids.
   */
  override fun create(eid: Long, initialized: Boolean): Entity {
    return BigFileLayoutEntityGeneratedImpl(eid,
                                            initialized,
                                            this)
  }
}
