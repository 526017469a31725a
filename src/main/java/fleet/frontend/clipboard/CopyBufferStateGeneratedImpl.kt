/*
 * Implements CopyBufferState over a database entity: content has no field of its own, but reads
 * and writes, through RTget and RTset, the attribute whose id its schema holds.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class CopyBufferStateGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: CopyBufferStateGeneratedSchema) : BaseEntity(eid, CopyBufferState::class, initialized), CopyBufferState {
  override var content: io.lacuna.bifurcan.List<String>
    get() = RTget(entitySchema.contentAttr) as io.lacuna.bifurcan.List<String>
    set(v) {
      RTset(entitySchema.contentAttr, v)
    }
}
