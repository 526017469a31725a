/*
 * Declares a database entity holding one indexed UID attribute, servingHostId.
 */
package fleet.frontend.ssh

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed

import fleet.util.UID

interface SshAgentForwardingFailureUserNotifiedEntity : Entity {
  @Indexed
  var servingHostId: UID
}
