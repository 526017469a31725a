/*
 * Sets a new notification's time, caption and category, then narrows the given view state by the
 * category's constraints from the global preferences and stores the result.
 */
package fleet.frontend.notifications

fun NotificationEntity.init(
  state: NotificationState,
  caption: String,
  category: NotificationCategoryId
) {
  this.time = NotificationTime(System.currentTimeMillis())
  this.caption = caption
  this.category = category

  val categoryNestedConstraints = category.resolve().getConstraints(NotificationPreferencesHolder.all)
  val criteria = categoryNestedConstraints.constrain(state.viewState)

  // Mute-all affects only exception-type notifications; others keep the category criteria.
  val muteAll = NotificationPreferencesHolder.all.muteAll && (this is ExceptionNotification || this is ExceptionLimitNotification)
  val userCriteria = if (muteAll) ViewStateConstraints.NO_NOTIFICATION.constrain(criteria) else criteria

  this.state = state.copy(userCriteria)
}

fun NotificationPreferences.default() = NotificationPreferences(false, mapOf())
