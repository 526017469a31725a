@file:JvmName("FleetFrontendSettingsKeysKt")

package fleet.frontend

import fleet.common.settings.settingsEP
import fleet.kernel.ChangeScope
import fleet.kernel.register

/**
 * Ascending zoom factors: steps of 0.1 up to 1.3, then 0.2, then 0.3; 1.0 sits at index 3.
 */
val zoomValues: List<Float> = listOf<Float>(0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.5f, 1.7f, 2.0f)

// Registers every frontend settings key as a settings extension
fun ChangeScope.frontendSettingsKeysExt() {
  register {
    FleetFrontendSettingsKeys.keys.forEach { key -> settingsEP.register(key.key) { key } }
  }
}
