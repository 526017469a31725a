package fleet.frontend.fsd

import fleet.common.WorkspaceRootService

private object WorkspaceRootServiceProvider : () -> WorkspaceRootService? {
  /**
   * May return null; callers must handle an absent service.
   */
  override fun invoke(): WorkspaceRootService? = WorkspaceRootService.workspaceRootService()
}
