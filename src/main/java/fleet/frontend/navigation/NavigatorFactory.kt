/*
 * Defines the contract for factories that turn navigation parameters into a navigator for one tab
 * type and compare places. Factories are registered by Id under a keyed extension point.
 */
package fleet.frontend.navigation

import fleet.frontend.layout.TabEntity
import fleet.kernel.KeyedExtensionPoint

interface NavigatorFactory<T : TabEntity> {
  val id: Id
  fun getNavigator(parameters: NavigationParameters): Navigator<T>?
  fun getNavigationParameters(layout: T): NavigationParameters?
  fun priority(parameters: NavigationParameters): Int = 100
  fun areSamePlaces(first: NavigationParameters, second: NavigationParameters): Boolean
  fun areNeighbourPlaces(first: NavigationParameters, second: NavigationParameters): Boolean
  data class Id(val id: String)

  companion object {
    val EP: KeyedExtensionPoint<Id, NavigatorFactory<*>> = KeyedExtensionPoint("fleet.frontend/file.view.navigation.factory")
  }
}
