/*
 * Supplies a KLogger whose name comes through FsdLoggerFallbackName with a fixed FSD name.
 */
package fleet.frontend.fsd

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

private object FSDLoggerProvider : () -> KLogger {
  override fun invoke(): KLogger =
      KLoggers.logger(FsdLoggerFallbackName("fleet.frontend.fsd.FSD"))
}
