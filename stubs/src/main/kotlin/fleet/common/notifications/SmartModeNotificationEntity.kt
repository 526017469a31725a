// Stand-in for fleet.common.notifications: the notification asking to turn on smart mode.
package fleet.common.notifications

import fleet.kernel.SharedEntity

interface SmartModeNotificationEntity : SharedEntity {
  var text: String
}
