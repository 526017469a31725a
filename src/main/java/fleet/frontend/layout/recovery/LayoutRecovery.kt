/*
 * Holds a shared logger and two local-storage keys named layout-recovery, which differ only in
 * their numeric argument.
 */
package fleet.frontend.layout.recovery

import fleet.dock.api.LocalStorageKey
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

object LayoutRecovery {

  val logger: KLogger = KLoggers.logger(LayoutRecovery::class)

  val LocalStorageKey18 = LocalStorageKey("layout-recovery", 2)
  val LocalStorageKey19 = LocalStorageKey("layout-recovery", 3)
}
