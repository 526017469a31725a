/*
 * Contract for opening, then navigating, tabs of type T.
 */
package fleet.frontend.navigation

import fleet.frontend.layout.TabEntity

interface Navigator<T: TabEntity> {

  val tabKey: Any

  suspend fun openAndNavigate(): NavigationResult?

  suspend fun navigate(layout: T)
}
