package fleet.frontend.auth

import fleet.common.user.AdmittanceEntity
import fleet.frontend.notifications.NotificationEntity

/**
 * A notification tied to an admittance; admittance is null when none is attached.
 */
interface JoinRequestNotification: NotificationEntity {
  var admittance: AdmittanceEntity?
}
