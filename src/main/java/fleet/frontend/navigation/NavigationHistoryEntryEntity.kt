/*
 * Declares an entity that stores a navigation key with its parameters.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity

interface NavigationHistoryEntryEntity : Entity {
  var navigationInfo: NavigationKey
  var parameters: NavigationParameters
}
