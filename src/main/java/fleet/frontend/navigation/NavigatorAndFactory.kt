/*
 * Couples a navigator with its factory, both typed over TabEntity.
 */
package fleet.frontend.navigation

import fleet.frontend.layout.TabEntity

data class NavigatorAndFactory(val factory: NavigatorFactory<TabEntity>, val navigator: Navigator<TabEntity>)
