/*
 * Extension helpers return modified copies of NotificationPreferences for the mute flag and
 * per-group constraints; applyToApp stores a result in NotificationPreferencesHolder's shared
 * atomic reference.
 */
@file:JvmName("NotificationPreferencesKt")

package fleet.frontend.notifications

import fleet.kernel.collect

fun NotificationPreferences.applyToApp() = NotificationPreferencesHolder.setAll(this)

fun NotificationPreferences.Companion.default_(): NotificationPreferences =
  NotificationPreferences(
    muteAll = false,
    constraints = mapOf()
  )

/**
 * Copies the map so the receiver stays unchanged; an existing entry for id is overwritten.
 */
fun NotificationPreferences.setGroupState(id: String, newValue: ViewStateConstraints): NotificationPreferences {
  val newConstraints = constraints.toMutableMap()
  newConstraints[id] = newValue
  return copy(constraints = newConstraints)
}

fun NotificationPreferences.setMuteAll(value: Boolean): NotificationPreferences =
  copy(muteAll = value)

fun NotificationPreferences.enableAll(): NotificationPreferences =
  copy(constraints = mapOf())

/**
 * Discards all existing constraints and sets NO_NOTIFICATION for each top-level category (parentId
 * null) from notificationCategoriesEP; child categories get no entry.
 */
fun NotificationPreferences.disableAll(): NotificationPreferences {
  val newConstraints = mapOf(*collect(notificationCategoriesEP)
    .filter { it.parentId == null }
    .map { it.id() to ViewStateConstraints.NO_NOTIFICATION }.toTypedArray())

  return copy(constraints = newConstraints)
}
