/*
 * Implements WorkspaceResources on the database. Each property's getter reads through RTget, using
 * the attribute id held in the schema object passed to the constructor, and casts the result to
 * Int. Each setter writes the value back through RTset under the same attribute id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class WorkspaceResourcesGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: WorkspaceResourcesGeneratedSchema) : BaseEntity(eid, WorkspaceResources::class, initialized), WorkspaceResources {
    override var memoryMb: Int
      get() {
        // The unchecked cast throws if RTget yields null or a value that is not an Int.
        return RTget(
          entity = this,
          attribute = entitySchema.memoryMbAttr,
        ) as Int
      }
      set(value) {
        RTset(
          this,
          entitySchema.memoryMbAttr,
          value,
        )
      }
    override var milliCpus: Int
      get() {
        return RTget(
          entity = this,
          attribute = entitySchema.milliCpusAttr,
        ) as Int
      }
      set(value) {
        RTset(
          this,
          entitySchema.milliCpusAttr,
          value,
        )
      }
    override var volumeGb: Int
      get() {
        return RTget(
          entity = this,
          attribute = entitySchema.volumeGbAttr,
        ) as Int
      }
      set(value) {
        RTset(
          this,
          entitySchema.volumeGbAttr,
          value,
        )
      }
  }
