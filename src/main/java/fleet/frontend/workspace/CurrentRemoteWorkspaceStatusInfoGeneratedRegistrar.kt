/*
 * Builds the database schema for CurrentRemoteWorkspaceStatusInfo and returns the factory that
 * creates its entities. Registration runs in three steps. First the two supertypes are recorded.
 * Next each property is attached to any attribute that already exists for it. Then one attribute
 * per property is declared, named by the interface's qualified name, a slash and the property
 * name. Finally the six attribute ids are looked up again and packed into
 * CurrentRemoteWorkspaceStatusInfoGeneratedSchema, where the entity implementation reads them.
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
import fleet.frontend.layout.ActionOwnerEntity

object CurrentRemoteWorkspaceStatusInfoGeneratedRegistrar : SchemaRegistrar {
  
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(CurrentRemoteWorkspaceStatusInfo::class)
    
    // Properties already backed by an attribute are attached to it
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspaceId)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::workspaceId)
    }
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspace)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::workspace)
    }
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspaceType)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::workspaceType)
    }
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::status)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::status)
    }
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::description)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::description)
    }
    RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::updateTime)?.also {
      RTaddPropertyToAttribute(it, CurrentRemoteWorkspaceStatusInfo::updateTime)
    }
    
    // The eight flags passed to RTSchemaConstructor differ per attribute. Description sets none,
    // workspace sets the second, and status, updateTime and workspaceType set the seventh.
    // WorkspaceId sets the third, fourth and seventh.
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::description,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/description",
      RTSchemaConstructor(false, false, false, false, false, false, false, false)
    )
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::status,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/status",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::updateTime,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/updateTime",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::workspace,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/workspace",
      RTSchemaConstructor(false, true, false, false, false, false, false, false)
    )
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::workspaceId,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/workspaceId",
      RTSchemaConstructor(false, false, true, true, false, false, true, false)
    )
    RTdeclareAttribute(
      CurrentRemoteWorkspaceStatusInfo::workspaceType,
      "fleet.frontend.workspace.CurrentRemoteWorkspaceStatusInfo/workspaceType",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    
    // Each !! asserts that the lookup finds the attribute declared above. A null here would throw
    // NullPointerException and abort registration.
    return CurrentRemoteWorkspaceStatusInfoGeneratedSchema(
      descriptionAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::description)!!,
      statusAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::status)!!,
      updateTimeAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::updateTime)!!,
      workspaceAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspace)!!,
      workspaceIdAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspaceId)!!,
      workspaceTypeAttr = RTfindAttribute(CurrentRemoteWorkspaceStatusInfo::workspaceType)!!,
    )
  }
}
