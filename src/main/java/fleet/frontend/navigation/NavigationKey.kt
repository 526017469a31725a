/*
 * Pairs any tab key with a navigator factory id; data class equality compares both.
 */
package fleet.frontend.navigation

data class NavigationKey(
  val tabKey: Any,
  val factoryId: NavigatorFactory.Id
)
