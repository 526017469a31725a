/*
 * Declares a database entity that keeps one directory navigation history for each file service.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique
import fleet.common.FsService

interface FileDialogHistory : Entity {
  @Unique
  @CascadeDeleteBy
  var fsd: FsService
  var history: History<FSDirectory>
}
