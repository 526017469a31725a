/*
 * Stores the attribute ids found at registration, and creates one ScratchTabEntityGeneratedImpl
 * per entity id, each sharing this schema.
 */
package fleet.frontend.editor.scratch

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ScratchTabEntityGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val caretPositionsAttr: Long,
  val scratchIdAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    ScratchTabEntityGeneratedImpl(eid, initialized, this)
}
