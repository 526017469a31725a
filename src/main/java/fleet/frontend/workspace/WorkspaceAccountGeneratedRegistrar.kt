/*
 * Registers the WorkspaceAccount schema and returns its entity factory. It names the superclass,
 * declares the displayName attribute, then looks up the attribute id to build
 * WorkspaceAccountGeneratedSchema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object WorkspaceAccountGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(WorkspaceAccount::class)
    // This lookup runs before this registrar declares the attribute, so a non-null result means it
    // was already known and the property is linked to it first.
    val existingAttr = RTfindAttribute(WorkspaceAccount::displayName)
    if (existingAttr != null) {
      RTaddPropertyToAttribute(existingAttr, WorkspaceAccount::displayName)
    }
    RTdeclareAttribute_fnNvajE(WorkspaceAccount::displayName, "fleet.frontend.workspace.WorkspaceAccount/displayName",
                               RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! throws if the attribute is still missing after declaration.
    return WorkspaceAccountGeneratedSchema(
      displayNameAttr = RTfindAttribute(WorkspaceAccount::displayName)!!,
    )
  }
}
