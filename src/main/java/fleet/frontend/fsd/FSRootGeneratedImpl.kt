/*
 * Implements FSRoot as a database-backed entity. Each property getter reads with RTget and casts
 * to the declared type, and each setter writes with RTset, keyed by an attribute id from the
 * FSRootGeneratedSchema passed in at construction. The first five properties mirror
 * FSFileGeneratedImpl. The rest add directory state, an update request channel, and FSRoot's own
 * root and fsd links.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.Root
import fleet.common.FsService
import fleet.common.util.FetchState
import kotlin.Pair
import kotlinx.coroutines.channels.Channel

class FSRootGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    entitySchema: FSRootGeneratedSchema,
) : BaseEntity(eid, FSRoot::class, initialized), FSRoot {
  val entitySchema: FSRootGeneratedSchema
  init {
    this.entitySchema = entitySchema
  }

  override var hidden: Boolean
    get() {
      return RTget(entitySchema.hiddenAttr) as Boolean
    }
    set(`value`) {
      RTset(entitySchema.hiddenAttr, `value`)
    }

  override var key: Pair<Long, String>?
    get() {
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

  override var caseSensitivity: Boolean
    get() {
      // Non-null casts such as this one throw if the attribute holds null or a value of another
      // type.
      return RTget(entitySchema.caseSensitivityAttr) as Boolean
    }
    set(`value`) {
      RTset(entitySchema.caseSensitivityAttr, `value`)
    }

  override var status: FetchState
    get() {
      return RTget(entitySchema.statusAttr) as FetchState
    }
    set(`value`) {
      RTset(entitySchema.statusAttr, `value`)
    }

  override var updateRequestQueue: Channel<RequestUpdate>
    get() {
      // The cast checks only Channel, because RequestUpdate is erased, so a wrong element type
      // would fail later, where the elements are used.
      return RTget(entitySchema.updateRequestQueueAttr) as Channel<RequestUpdate>
    }
    set(`value`) {
      RTset(entitySchema.updateRequestQueueAttr, `value`)
    }

  override var fsd: FsService
    get() {
      // fsd is marked @CascadeDeleteBy in FSRoot, but this accessor only reads and writes the
      // stored reference.
      return RTget(entitySchema.fsdAttr) as FsService
    }
    set(`value`) {
      RTset(entitySchema.fsdAttr, `value`)
    }

  override var root: Root
    get() {
      return RTget(entitySchema.rootAttr) as Root
    }
    set(`value`) {
      RTset(entitySchema.rootAttr, `value`)
    }
}
