/*
 * Serializable notification settings: a global mute flag plus view-state constraints keyed by
 * string id.
 */
package fleet.frontend.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferences(
  val muteAll: Boolean,
  val constraints: Map<String, ViewStateConstraints>
) {
  companion object {}
}
