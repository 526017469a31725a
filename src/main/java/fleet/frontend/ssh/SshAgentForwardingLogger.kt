/*
 * Gives the SSH agent forwarding code one shared logger, keyed by this class.
 */
package fleet.frontend.ssh

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

object SshAgentForwardingLogger {
  val logger: KLogger = KLoggers.logger(SshAgentForwardingLogger::class)
}
