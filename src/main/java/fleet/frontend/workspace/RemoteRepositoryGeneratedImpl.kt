/*
 * Implements RemoteRepository on top of BaseEntity. Each of the six properties reads and writes
 * the database value for its attribute id, which comes from the shared
 * RemoteRepositoryGeneratedSchema passed to the constructor.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import java.util.Date

class RemoteRepositoryGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: RemoteRepositoryGeneratedSchema
): BaseEntity(eid, RemoteRepository::class, initialized), RemoteRepository {
  /**
   * Each getter casts the raw value from RTget to the declared type, so a missing or differently
   * typed value makes the cast throw instead of returning null.
   */
  override var account: WorkspaceAccount
    get() = (RTget(this, entitySchema.accountAttr) as WorkspaceAccount)
    set(value) {RTset(this, entitySchema.accountAttr, value)}
  override var displayName: String
    get() = (RTget(this, entitySchema.displayNameAttr) as String)
    set(value) {RTset(this, entitySchema.displayNameAttr, value)}
  override var host: String
    get() = (RTget(this, entitySchema.hostAttr) as String)
    set(value) {RTset(this, entitySchema.hostAttr, value)}
  override var id: String
    get() = (RTget(this, entitySchema.idAttr) as String)
    set(value) {RTset(this, entitySchema.idAttr, value)}
  override var loadedDate: Date
    get() = (RTget(this, entitySchema.loadedDateAttr) as Date)
    set(value) {RTset(this, entitySchema.loadedDateAttr, value)}
  override var projectName: String
    get() = (RTget(this, entitySchema.projectNameAttr) as String)
    set(value) {RTset(this, entitySchema.projectNameAttr, value)}
}
