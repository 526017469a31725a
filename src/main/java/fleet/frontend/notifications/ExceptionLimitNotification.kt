/*
 * Declares a notification entity that adds a message to NotificationEntity. Two ChangeScope
 * helpers create the fixed notifications for passing the total limit and the unread limit on
 * exception notifications.
 */
package fleet.frontend.notifications

import fleet.kernel.ChangeScope

interface ExceptionLimitNotification : NotificationEntity {

  var message: String

  companion object {
    /**
     * Both helpers pass only caption and message; each message has a newline after its first
     * sentence.
     */
    fun ChangeScope.createTotalLimitNotification(): ExceptionLimitNotification = createExceptionLimitNotification(
      caption = "Exception notifications stopped",
      message = "There were too many exception notifications. \n" +
                "Exception notifications are stopped until program restart"
    )

    fun ChangeScope.createUnreadLimitNotification(): ExceptionLimitNotification = createExceptionLimitNotification(
      caption = "Exception notifications paused",
      message = "There are too many unread exception notifications. \n" +
                "Further exception notifications are paused"
    )
  }
}
