/*
 * Marks the workspace initialized and starts its empty state inside whatever change scope runs it.
 */
package fleet.frontend.fsd

import fleet.frontend.layout.markWorkspaceAsInitializedAndStartShowingEmptyState
import fleet.kernel.ChangeScope

val markWorkspaceInitialized: (ChangeScope) -> Unit = { it.markWorkspaceAsInitializedAndStartShowingEmptyState() }
