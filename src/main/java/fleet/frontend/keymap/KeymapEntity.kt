/*
 * Durable entity holding a keymap's chord bindings and a nullable file address, marked with schema
 * version "2" through the Version annotation.
 */
package fleet.frontend.keymap

import com.jetbrains.rhizomedb.Version
import fleet.api.FileAddress
import fleet.kernel.DurableEntity
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

@Version("2")
interface KeymapEntity : DurableEntity {
  var shortcuts: List<KeymapBinding>

  var lastCorrectDefaultPath: FileAddress?

  companion object {
    val log: KLogger = KLoggers.logger(KeymapEntity::class)
  }
}
