// Stand-in for fleet.common.bundles: settings naming the plugin bundles to install and where from.
package fleet.common.bundles

import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey

val bundlesToInstallKey = SettingsKey("plugins.install", emptyList<String>(), presentableName = "Bundles to install", group = SettingsGroups.HIDE_FROM_UI)
val bundleRepositoriesKey = SettingsKey("plugins.repositories", emptyList<String>(), presentableName = "Bundle repositories", group = SettingsGroups.HIDE_FROM_UI)
