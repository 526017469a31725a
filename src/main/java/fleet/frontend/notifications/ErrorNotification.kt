/*
 * Marks notification entities that carry a mutable message text.
 */
package fleet.frontend.notifications

interface ErrorNotification : NotificationEntity {
  var message: String
}
