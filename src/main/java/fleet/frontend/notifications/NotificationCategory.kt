package fleet.frontend.notifications

import org.jetbrains.annotations.Nls

/**
 * parentId defaults to null, leaving the category without a parent.
 */
data class NotificationCategory(
  val id: NotificationCategoryId,
  @Nls(capitalization = Nls.Capitalization.Title)
  val readableName: String,
  val parentId: NotificationCategoryId? = null
)
