/*
 * Holds the ten attribute ids of ModalDialogEntity as Long values and serves as the EntityFactory
 * for that entity type.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ModalDialogEntityGeneratedSchema(
  val focusCounterAttr: Long,
  val parentAttr: Long,
  val closeOnAttr: Long,
  val defaultActionAttr: Long,
  val modalAttr: Long,
  val actionsAttr: Long,
  val deferredAttr: Long,
  val doNotAskAttr: Long,
  val messageAttr: Long,
  val titleAttr: Long,
) : EntityFactory {
  /**
   * Passes itself to each new entity along with the entity id and the initialized flag.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = ModalDialogEntityGeneratedImpl(eid, initialized, this)
}
