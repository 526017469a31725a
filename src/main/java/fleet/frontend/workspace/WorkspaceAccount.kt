/*
 * Declares an account entity that holds one mutable displayName.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity

interface WorkspaceAccount : Entity {
  var displayName: String
}
