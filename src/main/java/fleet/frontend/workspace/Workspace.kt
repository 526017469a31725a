/*
 * Declares the common workspace entity properties, which RemoteWorkspaceGeneratedImpl overrides by
 * the same names.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import fleet.api.WorkspaceId
import noria.model.ActionContext

interface Workspace : Entity {
  var displayName: String

  @Indexed
  var workspaceId: WorkspaceId
  var open: suspend (ActionContext) -> Unit
  var loadedDate: Long?
}
