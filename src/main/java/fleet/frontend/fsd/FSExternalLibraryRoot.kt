/*
 * Links a shared external library root entity to an FSEntry; both references carry
 * @CascadeDeleteBy, and sharedLibraryRoot is also @Unique.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Unique

import fleet.common.backend.SharedExternalLibraryRootEntity

interface FSExternalLibraryRoot : Entity {
  @Unique
  @CascadeDeleteBy
  var sharedLibraryRoot: SharedExternalLibraryRootEntity

  @CascadeDeleteBy
  var fsEntry: FSEntry
}
