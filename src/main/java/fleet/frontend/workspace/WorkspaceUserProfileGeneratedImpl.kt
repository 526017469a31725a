/*
 * Implements WorkspaceUserProfile on the database. fullName and id each read their value through
 * RTget, using the attribute id stored in the given schema, and cast it to String. They write
 * their value back through RTset.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceUserProfileGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: WorkspaceUserProfileGeneratedSchema) : BaseEntity(eid, WorkspaceUserProfile::class, initialized), WorkspaceUserProfile {
    override var fullName: String
      get() {
        return RTget(
          entity = this,
          attribute = entitySchema.fullNameAttr,
        ) as String
      }
      set(value) {
        RTset(
          this,
          entitySchema.fullNameAttr,
          value,
        )
      }
    override var id: String
      get() {
        // As with fullName, a missing or non-String value makes this cast throw.
        return RTget(
          entity = this,
          attribute = entitySchema.idAttr,
        ) as String
      }
      set(value) {
        RTset(
          this,
          entitySchema.idAttr,
          value,
        )
      }
  }
