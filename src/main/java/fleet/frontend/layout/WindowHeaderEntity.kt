/*
 * A layout entity that adds one mutable flag for whether the smart mode popup is open.
 */
package fleet.frontend.layout

interface WindowHeaderEntity : LayoutEntity {
  var smartModePopupOpen: Boolean
}
