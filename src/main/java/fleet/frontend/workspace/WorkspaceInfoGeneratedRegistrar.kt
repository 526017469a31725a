/*
 * Registers the WorkspaceInfo schema: it marks WorkspaceInfo as the superclass, links name to an
 * existing attribute if one is found, and declares the name attribute. It then returns a
 * WorkspaceInfoGeneratedSchema holding that attribute's id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object WorkspaceInfoGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, WorkspaceInfo::class)
    RTfindAttribute(this, WorkspaceInfo::name)?.let { attr ->
      RTaddPropertyToAttribute(this, attr, WorkspaceInfo::name)
    }
    RTdeclareAttribute(this,
                       WorkspaceInfo::name,
                       "fleet.frontend.workspace.WorkspaceInfo/name",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! assumes the declaration above made name findable; otherwise registration throws
    // NullPointerException.
    return WorkspaceInfoGeneratedSchema(RTfindAttribute(this, WorkspaceInfo::name)!!)
  }
}
