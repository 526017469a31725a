/*
 * Serializable inline wrapper giving category ids a distinct type over String.
 */
package fleet.frontend.notifications

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class NotificationCategoryId(val id: String)
