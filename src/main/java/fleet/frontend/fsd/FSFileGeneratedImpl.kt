/*
 * Implements FSFile as a database-backed entity. Every property getter reads its value with RTget
 * and casts it, and every setter writes with RTset. Both are keyed by an attribute id from the
 * FSFileGeneratedSchema passed in at construction, and that schema also creates these instances.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import kotlin.Pair

class FSFileGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    entitySchema: FSFileGeneratedSchema,
) : BaseEntity(eid, FSFile::class, initialized), FSFile {
  val entitySchema: FSFileGeneratedSchema
  init {
    this.entitySchema = entitySchema
  }

  override var hidden: Boolean
    get() {
      // The non-null cast throws if the stored value is null or is not a Boolean.
      return RTget(entitySchema.hiddenAttr) as Boolean
    }
    set(`value`) {
      RTset(entitySchema.hiddenAttr, `value`)
    }

  override var key: Pair<Long, String>?
    get() {
      // Only Pair is checked at runtime, because its type arguments are erased.
      return RTget(entitySchema.keyAttr) as Pair<Long, String>?
    }
    set(`value`) {
      RTset(entitySchema.keyAttr, `value`)
    }

  override var name: String
    get() {
      return RTget(entitySchema.nameAttr) as String
    }
    set(`value`) {
      RTset(entitySchema.nameAttr, `value`)
    }

  override var parent: FSDirectory?
    get() {
      return RTget(entitySchema.parentAttr) as FSDirectory?
    }
    set(`value`) {
      RTset(entitySchema.parentAttr, `value`)
    }

  override var scheduledForDelete: Boolean
    get() {
      return RTget(entitySchema.scheduledForDeleteAttr) as Boolean
    }
    set(`value`) {
      RTset(entitySchema.scheduledForDeleteAttr, `value`)
    }
}
