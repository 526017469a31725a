package fleet.frontend.auth

import com.jetbrains.keychain.KeychainBackend
import com.jetbrains.keychain.selectBackend
import fleet.preferences.FleetPaths
import java.io.File

/**
 * Backend for a secure token storage / password management service.
 */
val keychainBackend: KeychainBackend by lazy {
  // Chosen once, on first access, from the Fleet config directory.
  selectBackend(File(FleetPaths.configDirectoryPath))
}
