/*
 * Pairs an arbitrary key with a user id; data-class equality compares both.
 */
package fleet.frontend.navigation

import fleet.api.UserId

data class EditorLayoutNavigationKey(val key: Any, val userId: UserId)
