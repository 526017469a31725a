/*
 * Declares the stored fields of a remote repository entity: a unique id, descriptive strings, a
 * load date and a cascade-delete account reference.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique
import java.util.Date

interface RemoteRepository : Entity {
  @Unique var id: String
  var displayName: String
  var loadedDate: Date
  var projectName: String
  var host: String
  @CascadeDeleteBy var account: WorkspaceAccount
}
