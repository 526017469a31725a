/*
 * Backs each FSEntry property with the entity store: getters read through RTget and setters write
 * through RTset, using attribute ids from the FSEntryGeneratedSchema passed in, so no property
 * value is kept in a field of this class.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import kotlin.Pair

internal class FSEntryGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: FSEntryGeneratedSchema
) : BaseEntity(eid, FSEntry::class, initialized), FSEntry {

  override var hidden: Boolean
    get() = RTget(this, entitySchema.hiddenAttr) as Boolean

    set(value) {
      RTset(this, entitySchema.hiddenAttr, value)
    }

  /**
   * The cast checks only that the value is a Pair or null; its Long and String type arguments go
   * unchecked at runtime.
   */
  override var key: Pair<Long, String>?
    get() = RTget(this, entitySchema.keyAttr) as Pair<Long, String>?

    set(value) {
      RTset(this, entitySchema.keyAttr, value)
    }

  override var name: String
    get() = RTget(this, entitySchema.nameAttr) as String

    set(value) {
      RTset(this, entitySchema.nameAttr, value)
    }

  override var parent: FSDirectory?
    get() = RTget(this, entitySchema.parentAttr) as FSDirectory?

    set(value) {
      RTset(this, entitySchema.parentAttr, value)
    }

  override var scheduledForDelete: Boolean
    get() = RTget(this, entitySchema.scheduledForDeleteAttr) as Boolean

    set(value) {
      RTset(this, entitySchema.scheduledForDeleteAttr, value)
    }
}
