/*
 * Declares the built-in notification categories and helpers that create error, exception,
 * exception-limit and simple notifications inside a change scope. Each helper calls init with a
 * notification state, a caption and a category id, then sets its type-specific fields.
 */
package fleet.frontend.notifications

import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.util.ExceptionEvent
import noria.model.ThemeKey
import noria.ui.core.UIContext

val ErrorsCategory = NotificationCategory(NotificationCategoryId("errors"),
                                          "Errors")

// put default notifications like errors also here
val commonCategory = NotificationCategory(NotificationCategoryId("common"),
                                          "Common")

/**
 * Error notifications require action and default to the caption "Error"; they are filed under
 * ErrorsCategory.
 */
fun ChangeScope.createErrorNotification(message: String, caption: String = "Error"): ErrorNotification =
  new<ErrorNotification> {
    init(NotificationState.new_(requiresAction = true), caption, ErrorsCategory.id)
    this.message = message
  }

val ExceptionsCategory = NotificationCategory(NotificationCategoryId("exceptions"), "Exceptions")

fun ChangeScope.createExceptionNotification(event: ExceptionEvent, state: ViewState): ExceptionNotification =
  new<ExceptionNotification> {
    // Takes the caller's view state, does not require action, and sets reportId to -1.
    init(NotificationState(viewState = state, requiresAction = false), "Exception", ExceptionsCategory.id)
    this.event = event
    this.reportId = -1
  }

/**
 * Shares ExceptionsCategory with exception notifications; the view state defaults to
 * ViewState.NEW.
 */
fun ChangeScope.createExceptionLimitNotification(caption: String, message: String, state: ViewState = ViewState.NEW): ExceptionLimitNotification =
  new<ExceptionLimitNotification> {
    init(NotificationState(viewState = state, requiresAction = false), caption, ExceptionsCategory.id)
    this.message = message
  }

val UpdatesCategory = NotificationCategory(NotificationCategoryId("updates"), "Updates")

/**
 * Registers all four categories under notificationCategoriesEP in one register block.
 */
fun ChangeScope.commonNotificationCategoriesExt() {
  register {
    registerAll(notificationCategoriesEP) { listOf(UpdatesCategory, commonCategory, ErrorsCategory, ExceptionsCategory) }
  }
}

/**
 * Stores the icon and the UIContext builder lambda on the new notification; it does not require
 * action.
 */
fun ChangeScope.createSimpleNotification(category: NotificationCategoryId, caption: String, icon: ThemeKey<String>, builder: UIContext.() -> Unit): SimpleNotification =
  new(SimpleNotification::class) {
    init(state = NotificationState.new_(requiresAction = false), caption = caption, category = category)
    this.icon = icon
    this.builder = builder
  }
