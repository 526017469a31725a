/*
 * Gives a database-backed RemoteWorkspace entity in which each property is a thin view over one
 * attribute. Each getter calls RTget and each setter calls RTset, passing the attribute id that
 * entitySchema holds for that property. The object stores no property values itself; it keeps only
 * eid, the initialized flag passed to BaseEntity, and the schema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.WorkspaceId
import noria.model.ActionContext
import java.time.LocalDateTime

/**
 * RemoteWorkspaceGeneratedSchema.create builds this and passes itself as entitySchema, so every
 * instance it makes addresses the same attribute ids.
 */
class RemoteWorkspaceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: RemoteWorkspaceGeneratedSchema,
) : BaseEntity(eid, RemoteWorkspace::class, initialized), RemoteWorkspace {
  /**
   * The cast checks the value on each read: since the property is non-null, a stored null or a
   * non-String throws here rather than at the caller.
   */
  override var displayName: String
    get() = RTget(entitySchema.displayNameAttr) as String
    set(value) = RTset(entitySchema.displayNameAttr, value)
  /**
   * A nullable cast like this returns a missing value as null instead of throwing; branch,
   * ideVersion and owner behave the same way.
   */
  override var loadedDate: Long?
    get() = RTget(entitySchema.loadedDateAttr) as Long?
    set(value) = RTset(entitySchema.loadedDateAttr, value)
  /**
   * The cast does not check the lambda's parameter types, so a stored function of another shape
   * passes here and fails only when it is invoked.
   */
  override var open: suspend (ActionContext) -> Unit
    get() = RTget(entitySchema.openAttr) as suspend (ActionContext) -> Unit
    set(value) = RTset(entitySchema.openAttr, value)
  override var workspaceId: WorkspaceId
    get() = RTget(entitySchema.workspaceIdAttr) as WorkspaceId
    set(value) = RTset(entitySchema.workspaceIdAttr, value)
  override var account: WorkspaceAccount
    get() = RTget(entitySchema.accountAttr) as WorkspaceAccount
    set(value) = RTset(entitySchema.accountAttr, value)
  override var branch: String?
    get() = RTget(entitySchema.branchAttr) as String?
    set(value) = RTset(entitySchema.branchAttr, value)
  override var created: LocalDateTime
    get() = RTget(entitySchema.createdAttr) as LocalDateTime
    set(value) = RTset(entitySchema.createdAttr, value)
  override var externalId: String
    get() = RTget(entitySchema.externalIdAttr) as String
    set(value) = RTset(entitySchema.externalIdAttr, value)
  override var host: WorkspaceRemoteHost
    get() = RTget(entitySchema.hostAttr) as WorkspaceRemoteHost
    set(value) = RTset(entitySchema.hostAttr, value)
  override var hostName: String
    get() = RTget(entitySchema.hostNameAttr) as String
    set(value) = RTset(entitySchema.hostNameAttr, value)
  override var ideVersion: String?
    get() = RTget(entitySchema.ideVersionAttr) as String?
    set(value) = RTset(entitySchema.ideVersionAttr, value)
  override var owner: WorkspaceUserProfile?
    get() = RTget(entitySchema.ownerAttr) as WorkspaceUserProfile?
    set(value) = RTset(entitySchema.ownerAttr, value)
  /**
   * The list cast is unchecked for its elements, so a list of other types passes here and fails
   * only where an element is used as WorkspaceUserProfile.
   */
  override var participants: List<WorkspaceUserProfile>
    get() = RTget(entitySchema.participantsAttr) as List<WorkspaceUserProfile>
    set(value) = RTset(entitySchema.participantsAttr, value)
  override var repositoryId: String
    get() = RTget(entitySchema.repositoryIdAttr) as String
    set(value) = RTset(entitySchema.repositoryIdAttr, value)
  override var resources: WorkspaceResources
    get() = RTget(entitySchema.resourcesAttr) as WorkspaceResources
    set(value) = RTset(entitySchema.resourcesAttr, value)
  override var shared: Boolean
    get() = RTget(entitySchema.sharedAttr) as Boolean
    set(value) = RTset(entitySchema.sharedAttr, value)
  override var status: WorkspaceStatus
    get() = RTget(entitySchema.statusAttr) as WorkspaceStatus
    set(value) = RTset(entitySchema.statusAttr, value)
  override var url: String
    get() = RTget(entitySchema.urlAttr) as String
    set(value) = RTset(entitySchema.urlAttr, value)
}
