/*
 * Holds the attribute id and serves as the entity factory. create builds an instance and passes
 * this schema to it, so its accessors can find that id.
 */
package fleet.frontend.ssh

import com.jetbrains.rhizomedb.Entity

class SshAgentForwardingFailureUserNotifiedEntityGeneratedSchema(
  val servingHostIdAttr: Long
) : com.jetbrains.rhizomedb.impl.EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return SshAgentForwardingFailureUserNotifiedEntityGeneratedImpl(eid, initialized, this@SshAgentForwardingFailureUserNotifiedEntityGeneratedSchema)
  }
}
