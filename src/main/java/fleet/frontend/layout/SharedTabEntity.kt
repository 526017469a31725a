/*
 * Declares a shared tab's per-user state: its owning user, an indexed tab uid, and focus,
 * visibility and preview flags.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Indexed

import fleet.common.user.UserEntity
import fleet.kernel.SharedEntity
import fleet.util.UID

interface SharedTabEntity : SharedEntity {

  @CascadeDeleteBy
  var user: UserEntity

  @Indexed
  var sharedTabUid: UID

  var focused: Boolean
  var visible: Boolean
  var previewTab: Boolean

}
