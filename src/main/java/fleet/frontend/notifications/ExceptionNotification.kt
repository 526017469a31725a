/*
 * Notification entity holding an exception event and report id, plus formatting of the event as
 * text.
 */
package fleet.frontend.notifications

import fleet.util.ExceptionEvent

interface ExceptionNotification : NotificationEntity {
  var reportId: Int
  var event: ExceptionEvent


  fun exceptionStacktrace(): String {
    return "${event.logMessage}\n" +
           "${event.exception.messageString}\n" +
           event.exception.getStacktraceString(2)
  }
}
