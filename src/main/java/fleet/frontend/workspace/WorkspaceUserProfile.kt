/*
 * A database entity for a user profile, whose @Unique id is declared as a unique attribute at
 * registration.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique

interface WorkspaceUserProfile : Entity {
  @Unique
  var id: String
  var fullName: String
}
