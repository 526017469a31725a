/*
 * Models a navigation outcome: plain success, a specific opened tab, or nothing.
 */
package fleet.frontend.navigation

import fleet.frontend.layout.TabEntity

sealed class NavigationResult() {
  object Success : NavigationResult()
  data class Tab(val tabEntity: TabEntity) : NavigationResult()
  object None : NavigationResult()
}
