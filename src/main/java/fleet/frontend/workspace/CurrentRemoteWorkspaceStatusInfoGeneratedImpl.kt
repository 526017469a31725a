/*
 * Backs each CurrentRemoteWorkspaceStatusInfo property with a database attribute: every getter
 * reads through RTget and every setter writes through RTset, using this entity and the attribute
 * id held in entitySchema. The entity keeps no property values itself. The schema that created it
 * supplies the ids, so every entity made by one schema shares those ids.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.WorkspaceId

class CurrentRemoteWorkspaceStatusInfoGeneratedImpl(
  eid: Long,
  initialized: Boolean, 
  val entitySchema: CurrentRemoteWorkspaceStatusInfoGeneratedSchema
) : BaseEntity(eid, CurrentRemoteWorkspaceStatusInfo::class, initialized), CurrentRemoteWorkspaceStatusInfo {
  
  public override var description: String?
    get() = RTget(this, entitySchema.descriptionAttr) as String?
    set(value) {
      RTset(this, entitySchema.descriptionAttr, value)
    }
  /**
   * Non-nullable casts such as this one, or as Long for updateTime, fail at runtime if RTget
   * yields null. Only description and workspace accept null.
   */
  public override var status: WorkspaceStatus
    get() = RTget(this, entitySchema.statusAttr) as WorkspaceStatus
    set(value) {
      RTset(this, entitySchema.statusAttr, value)
    }
  public override var updateTime: Long
    get() = RTget(this, entitySchema.updateTimeAttr) as Long
    set(value) {
      RTset(this, entitySchema.updateTimeAttr, value)
    }
  public override var workspace: WorkspaceInfo?
    get() = RTget(this, entitySchema.workspaceAttr) as WorkspaceInfo?
    set(value) {
      RTset(this, entitySchema.workspaceAttr, value)
    }
  public override var workspaceId: WorkspaceId
    get() = RTget(this, entitySchema.workspaceIdAttr) as WorkspaceId
    set(value) {
      RTset(this, entitySchema.workspaceIdAttr, value)
    }
  public override var workspaceType: RemoteWorkspaceType
    get() = RTget(this, entitySchema.workspaceTypeAttr) as RemoteWorkspaceType
    set(value) {
      RTset(this, entitySchema.workspaceTypeAttr, value)
    }
}
