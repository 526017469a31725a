/*
 * Implements FSDirectory as a database entity whose properties hold no value of their own: each
 * getter passes this entity and the matching attribute id from entitySchema to RTget and casts the
 * result, and each setter hands the new value to RTset with the same id. The ids come from the
 * FSDirectoryGeneratedSchema given to the constructor, so an instance only works with the schema
 * that created it.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

/**
 * eid and initialized go straight to BaseEntity together with FSDirectory::class; entitySchema
 * must carry the attribute ids registered for this type.
 */
public class FSDirectoryGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: FSDirectoryGeneratedSchema,
): BaseEntity(eid, FSDirectory::class, initialized), FSDirectory {
  /**
   * Non-null casts such as this one require the stored value to be present and of the declared
   * type; a missing value makes the cast fail.
   */
  override var hidden: Boolean
    get() = RTget(this as Entity, entitySchema.hiddenAttr) as Boolean
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.hiddenAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var key: kotlin.Pair<kotlin.Long, kotlin.String>?
    get() = RTget(this as Entity, entitySchema.keyAttr) as kotlin.Pair<kotlin.Long, kotlin.String>?
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.keyAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var name: kotlin.String
    get() = RTget(this as Entity, entitySchema.nameAttr) as kotlin.String
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.nameAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
/**
 * Parent is read back as an FSDirectory entity, or null when none is stored.
 */
override var parent: FSDirectory?
    get() = RTget(this as Entity, entitySchema.parentAttr) as FSDirectory?
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.parentAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var scheduledForDelete: Boolean
    get() = RTget(this as Entity, entitySchema.scheduledForDeleteAttr) as Boolean
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.scheduledForDeleteAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var caseSensitivity: Boolean
    get() = RTget(this as Entity, entitySchema.caseSensitivityAttr) as Boolean
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.caseSensitivityAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var status: fleet.common.util.FetchState
    get() = RTget(this as Entity, entitySchema.statusAttr) as fleet.common.util.FetchState
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.statusAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
override var updateRequestQueue: kotlinx.coroutines.channels.Channel<RequestUpdate>
    get() = RTget(this as Entity, entitySchema.updateRequestQueueAttr) as kotlinx.coroutines.channels.Channel<RequestUpdate>
    set(`_Fleet_FleetDApiEntityImpl_newValue`) {
      RTset(this as Entity, entitySchema.updateRequestQueueAttr, `_Fleet_FleetDApiEntityImpl_newValue`)
    }
}
