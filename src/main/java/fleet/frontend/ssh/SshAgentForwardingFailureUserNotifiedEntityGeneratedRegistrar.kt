/*
 * Registers this entity's schema with a SchemaBuilder and returns the factory for its instances.
 * It sets the supertype and links the property to an attribute if one already exists. It then
 * declares the attribute under its qualified name and looks up the attribute id that the schema
 * will carry.
 */
package fleet.frontend.ssh

import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object SshAgentForwardingFailureUserNotifiedEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): com.jetbrains.rhizomedb.impl.EntityFactory {
    RTsuperclass(this, SshAgentForwardingFailureUserNotifiedEntity::class)
    // This runs only when an attribute for this property already exists; otherwise the call is
    // skipped.
    RTfindAttribute(this, SshAgentForwardingFailureUserNotifiedEntity::servingHostId)?.also { attr -> RTaddPropertyToAttribute(this, attr, SshAgentForwardingFailureUserNotifiedEntity::servingHostId) }
    RTdeclareAttribute_fnNvajE(this, SshAgentForwardingFailureUserNotifiedEntity::servingHostId, "fleet.frontend.ssh.SshAgentForwardingFailureUserNotifiedEntity/servingHostId", com.jetbrains.rhizomedb.impl.RTSchemaConstructor(
      false,
      false,
      true,
      false,
      false,
      false,
      true,
      false
    ))
    // The lookup comes after the declaration, so the attribute should be found; if it is not, the
    // !! throws NullPointerException.
    return SshAgentForwardingFailureUserNotifiedEntityGeneratedSchema(
      servingHostIdAttr = RTfindAttribute(this, SshAgentForwardingFailureUserNotifiedEntity::servingHostId)!!
    )
  }
}
