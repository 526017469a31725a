/*
 * Maps the name and code properties onto database attributes, with each getter and setter passing
 * the runtime the id taken from the shared schema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class AdHocWorkspaceInfoGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: AdHocWorkspaceInfoGeneratedSchema,
) : BaseEntity(eid, AdHocWorkspaceInfo::class, initialized), AdHocWorkspaceInfo {
  /**
   * Name comes from the parent workspace info attribute; only code is declared for this type.
   */
  override var name: kotlin.String
    get() = RTget(this, entitySchema.nameAttr) as kotlin.String
    set(value) {
      RTset(this, entitySchema.nameAttr, value)
    }

  override var code: kotlin.String
    get() = RTget(this, entitySchema.codeAttr) as kotlin.String
    set(value) {
      RTset(this, entitySchema.codeAttr, value)
    }
}
