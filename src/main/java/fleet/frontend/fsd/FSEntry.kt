/*
 * Declares the stored fields of tree entries such as FSDirectory: parent marked CascadeDeleteBy, a
 * unique indexed key, an indexed name, and two flags.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique

interface FSEntry : Entity {
  @CascadeDeleteBy
  var parent: FSDirectory?

  @Unique
  @Indexed
  var key: Pair<Long, String>?

  @Indexed
  var name: String

  var hidden: Boolean

  var scheduledForDelete: Boolean
}
