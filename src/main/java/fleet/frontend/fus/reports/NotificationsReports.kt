/*
 * Defines the usage-statistics schema for notifications: one counter group with two events, one
 * for a notification being shown and one for an action taken on it. Both events are keyed by
 * notification category. The category field accepts only the ids gathered from the
 * notification-category extension point. Visibility and action type are enum fields. Other code
 * logs through the registered event ids rather than building events itself.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EnumEventField
import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.StringEventField

import fleet.frontend.fus.ReportUtil
import fleet.frontend.notifications.notificationCategoriesEP
import fleet.kernel.collect

object NotificationsReports {
  val eventGroup = EventLogGroup("fleet.notifications", 3, EventLogGroup.Type.COUNTER, "Notifications")

  /**
   * Produced from a notification's ViewState by toVisibilityType, where STICKY and NEW both map to
   * BALLOON.
   */
  enum class NotificationVisibilityType {
    BALLOON,
    DOT,
    NOTHING

    // todo types for inlay hint / inline description?
  }

  enum class NotificationActionType {
    DO_NOTHING,
    CLOSE,
    MAIN_BUTTON,//main button with an action
    SECONDARY_LINK //todo some action?
  }

  /**
   * Allowed values come from notificationCategories through a lambda rather than a fixed list, so
   * categories added through the extension point are accepted without changes here.
   */
  val categoryField: StringEventField =
    ReportUtil.StringFieldValidatedByAllowedValues("category", "notification category") { notificationCategories() }

  val actionTypeField: EnumEventField<NotificationActionType> = EventFields.Enum<NotificationActionType>("type", "action type")

  val visibilityTypeField: EnumEventField<NotificationVisibilityType> =
    EventFields.Enum<NotificationVisibilityType>("visibility", "how the notification was shown")

  /**
   * The type parameters follow field order, category string then visibility, and both events share
   * categoryField so a category means the same thing in shown and action records.
   */
  val notificationShownEvent: EventId2<String, NotificationVisibilityType> =
    eventGroup.registerEvent("notification.shown", categoryField, visibilityTypeField, "Notification type stats")

  val actionsEvent: EventId2<String, NotificationActionType> =
    eventGroup.registerEvent("notification.action", categoryField, actionTypeField)

  // Ids of all registered notification categories, used as allowed values of the category field
  private fun notificationCategories(): List<String> =
    notificationCategoriesEP.collect().map { it.id.id }

}
