/*
 * Looks up the current WorkspaceRootService, which may be null.
 */
package fleet.frontend.fsd

import fleet.common.WorkspaceRootService

internal object WorkspaceRootQuery : () -> WorkspaceRootService? {
  override fun invoke(): WorkspaceRootService? = WorkspaceRootService.workspaceRootService()
}
