/*
 * Gives ScratchTabEntity's properties a database backing. Each getter reads its attribute with
 * RTget and casts the result, and each setter writes with RTset, using the attribute ids held in
 * the shared schema object.
 */
package fleet.frontend.editor.scratch

import andel.editor.CaretPosition

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.ScratchId
import fleet.kernel.StorageKey
import fleet.util.UID

class ScratchTabEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ScratchTabEntityGeneratedSchema,
) : BaseEntity(eid, ScratchTabEntity::class, initialized), ScratchTabEntity {
  /**
   * This is the only nullable property, so an unset storage key reads as null.
   */
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(key) {
      RTset(this, entitySchema.storageKeyAttr, key)
    }

  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(key) {
      RTset(this, entitySchema.uidAttr, key)
    }

  /**
   * The cast does not check list element types, so stored values must be CaretPosition lists.
   */
  override var caretPositions: List<CaretPosition>
    get() = RTget(this, entitySchema.caretPositionsAttr) as List<CaretPosition>
    set(key) {
      RTset(this, entitySchema.caretPositionsAttr, key)
    }

  override var scratchId: ScratchId
    get() = RTget(this, entitySchema.scratchIdAttr) as ScratchId
    set(key) {
      RTset(this, entitySchema.scratchIdAttr, key)
    }
}
