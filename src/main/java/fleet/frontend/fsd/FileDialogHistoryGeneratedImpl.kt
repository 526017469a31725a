/*
 * Backs the FileDialogHistory properties with database reads and writes, using attribute ids from
 * the schema passed in.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.FsService

class FileDialogHistoryGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FileDialogHistoryGeneratedSchema) : BaseEntity(eid, FileDialogHistory::class, initialized), FileDialogHistory {
  override var fsd: FsService
    get() = RTget(this, entitySchema.fsdAttr) as FsService
    set(value) = RTset(this, entitySchema.fsdAttr, value)
  /**
   * The cast is unchecked because of type erasure, so a wrong element type only fails when an
   * element is read.
   */
  override var history: History<FSDirectory>
    get() = RTget(this, entitySchema.historyAttr) as History<FSDirectory>
    set(value) = RTset(this, entitySchema.historyAttr, value)
}
