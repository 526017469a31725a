@file:JvmName("FeatureFlagsKt")

package fleet.frontend

import fleet.common.settings.settingsEP
import fleet.kernel.ChangeScope
import fleet.kernel.register

/**
 * Empty, so every lookup in it returns null.
 */
val uiNames: Map<String, String> = emptyMap()

// Registers every feature flag key as a settings extension
fun ChangeScope.featureFlagsSettingKeysExt() {
  register {
    // Accessing FeatureFlags here initializes the object, so all flag delegates are created before
    // allKeys is read.
    FeatureFlags.allKeys.forEach { key -> settingsEP.register(key.key) { key } }
  }
}
