/*
 * Database entity type exposing a single mutable string name.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity

interface WorkspaceInfo : Entity {
  var name: String
}
