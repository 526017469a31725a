/*
 * Lists fourteen states of a workspace's lifecycle, from Connecting to Hibernated.
 */
package fleet.frontend.workspace

enum class WorkspaceStatus {
  Connecting,
  Initializing,
  Restarting,
  Active,
  Activating,
  Unhealthy,
  Deleting,
  Deleted,
  Failed,
  FailedToStart,
  Created,
  Inactive,
  Hibernating,
  Hibernated
}
