package fleet.frontend.license

import fleet.frontend.layout.DialogEntity

/**
 * The registrar declares message as required, so each instance is expected to carry one.
 */
interface FleetVersionExpiredEntity: DialogEntity {
  var message: String
}
