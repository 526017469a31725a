/*
 * Builds the schema for ad hoc workspace info. It records the parent and own types and attaches
 * the code and inherited name properties to attributes that already exist. It then declares only
 * the code attribute and hands back a factory holding both attribute ids.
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

object AdHocWorkspaceInfoGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(WorkspaceInfo::class)
    RTsuperclass(AdHocWorkspaceInfo::class)
    (RTfindAttribute(AdHocWorkspaceInfo::code))?.let {
      RTaddPropertyToAttribute(it, AdHocWorkspaceInfo::code)
    }
    (RTfindAttribute(WorkspaceInfo::name))?.let {
      RTaddPropertyToAttribute(it, AdHocWorkspaceInfo::name)
    }
    RTdeclareAttribute(
      AdHocWorkspaceInfo::code,
      "fleet.frontend.workspace.AdHocWorkspaceInfo/code",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    return AdHocWorkspaceInfoGeneratedSchema(
      nameAttr = RTfindAttribute(WorkspaceInfo::name)!!,
      codeAttr = RTfindAttribute(AdHocWorkspaceInfo::code)!!)
  }
}
