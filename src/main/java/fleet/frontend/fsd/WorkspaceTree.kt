/*
 * Database entity holding a set-valued attribute of workspace roots.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Many

interface WorkspaceTree : Entity {
  @Many var roots: Set<FSWorkspaceRoot>
}
