/*
 * Holds one attribute id for each RemoteWorkspace property and serves as the factory for that
 * entity. create wraps an eid in a RemoteWorkspaceGeneratedImpl that reads these ids, so all
 * entities from one schema share them.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class RemoteWorkspaceGeneratedSchema(
  val displayNameAttr: Long,
  val loadedDateAttr: Long,
  val openAttr: Long,
  val workspaceIdAttr: Long,
  val accountAttr: Long,
  val branchAttr: Long,
  val createdAttr: Long,
  val externalIdAttr: Long,
  val hostAttr: Long,
  val hostNameAttr: Long,
  val ideVersionAttr: Long,
  val ownerAttr: Long,
  val participantsAttr: Long,
  val repositoryIdAttr: Long,
  val resourcesAttr: Long,
  val sharedAttr: Long,
  val statusAttr: Long,
  val urlAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = RemoteWorkspaceGeneratedImpl(eid, initialized, this)
}
