/*
 * Declares a directory entry that ties a Root to an FsService.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.Root
import fleet.common.FsService

interface FSRoot : FSDirectory {

  var root: Root
  @CascadeDeleteBy
  var fsd: FsService
}
