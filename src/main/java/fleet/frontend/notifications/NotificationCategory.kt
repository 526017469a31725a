package fleet.frontend.notifications

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect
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

val notificationCategoriesEP: KeyedExtensionPoint<NoKey, NotificationCategory> =
  KeyedExtensionPoint("fleet.frontend.notification-category")

/**
 * single throws if no registered category, or more than one, has this id.
 */
fun NotificationCategoryId.resolve(): NotificationCategory =
  collect(notificationCategoriesEP).single { it.id == this }

const val NOTIFICATIONS_STATE_SETTING_PREFIX: String = "notifications.state."

// Dotted path of category ids from the root category down to this one
private fun NotificationCategory.partialId(): StringBuilder =
  (parentId?.let { parentId ->
    collect(notificationCategoriesEP).single { it.id == parentId }.partialId().append(".")
  } ?: StringBuilder()).append(id.id)

/**
 * For a category "b" under parent "a", gives "notifications.state.a.b", the key into
 * NotificationPreferences.constraints.
 */
fun NotificationCategory.id(): String {
  return partialId().insert(0, NOTIFICATIONS_STATE_SETTING_PREFIX).toString()
}

fun NotificationCategory.getConstraints(constraints: NotificationPreferences): ViewStateConstraints {
  // A category with no stored entry inherits its parent's; a top-level one is treated as NORMAL.
  return constraints.constraints[this.id()]
         ?: parentId?.resolve()?.getConstraints(constraints)
         ?: ViewStateConstraints.NORMAL
}
