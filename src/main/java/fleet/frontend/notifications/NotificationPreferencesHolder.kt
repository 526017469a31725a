package fleet.frontend.notifications

import java.util.concurrent.atomic.AtomicReference

// very dumb, but at least works for now
object NotificationPreferencesHolder {
  val all: NotificationPreferences get() = data.get()

  fun setAll(value: NotificationPreferences) = data.set(value)

  /**
   * Starts unmuted with no constraints; setAll swaps the whole value atomically.
   */
  private val data = AtomicReference(NotificationPreferences(false, emptyMap()))
}
