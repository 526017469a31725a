/*
 * Declares a database entity that links a SharedWorkspaceRootEntity to an FSDirectory.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique

import fleet.common.fs.SharedWorkspaceRootEntity

interface FSWorkspaceRoot : Entity {
  @CascadeDeleteBy
  var sharedWorkspaceRoot: SharedWorkspaceRootEntity

  @Unique
  @CascadeDeleteBy
  var directory: FSDirectory
}
