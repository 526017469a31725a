/*
 * Registers the single status attribute of ConnectionStatusEntity and returns a schema factory
 * that carries its id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ConnectionStatusEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(ConnectionStatusEntity::class)
    // If status has no attribute yet, the link is skipped and the declaration below creates it.
    RTfindAttribute(ConnectionStatusEntity::status)?.let {
        RTaddPropertyToAttribute(it, ConnectionStatusEntity::status)
    }
    RTdeclareAttribute_fnNvajE(ConnectionStatusEntity::status, "fleet.frontend.workspace.ConnectionStatusEntity/status", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The declaration above is what lets this lookup succeed, and the !! depends on it.
    return ConnectionStatusEntityGeneratedSchema(
        statusAttr = RTfindAttribute(ConnectionStatusEntity::status)!!,
    )
  }
}
