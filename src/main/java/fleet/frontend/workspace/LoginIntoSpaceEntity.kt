/*
 * Action-owner entity that also carries a mutable instance string.
 */
package fleet.frontend.workspace

import fleet.frontend.layout.ActionOwnerEntity

interface LoginIntoSpaceEntity : ActionOwnerEntity {
  var instance: String
}
