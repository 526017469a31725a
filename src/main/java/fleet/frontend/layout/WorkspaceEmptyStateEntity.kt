package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity

/**
 * Controls whether the workspace shows its empty state while no roots are present.
 */
interface WorkspaceEmptyStateEntity : Entity {
  /**
   * Non-null, so the generated getter casts the stored value straight to Boolean.
   */
  var showEmptyStateWhenNoRootsPresent: Boolean
}
