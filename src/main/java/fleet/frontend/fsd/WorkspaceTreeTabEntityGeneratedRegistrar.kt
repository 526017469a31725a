/*
 * Builds the rhizomedb schema for WorkspaceTreeTabEntity when registerSchema runs on a
 * SchemaBuilder, and returns a factory that holds the resolved attribute ids. The steps run in a
 * fixed order. First the supertypes are recorded. Then each property that is already known as an
 * attribute is linked to this entity's property. Then the entity's own three attributes are
 * declared. Finally every attribute is looked up again and passed into
 * WorkspaceTreeTabEntityGeneratedSchema, which later creates entity instances from an entity id.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.ToolEntity

object WorkspaceTreeTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(TabEntity::class)
    RTsuperclass(ToolEntity::class)
    RTsuperclass(WorkspaceTreeTabEntity::class)
    // Bind properties seen on this entity to attributes that are already declared
    run {
      // The entity's own properties are tried here too. When they are not yet declared on this
      // builder, RTfindAttribute yields null and ?.also skips the binding, which leaves
      // declaration to the RTdeclareAttribute calls further down.
      RTfindAttribute(this, WorkspaceTreeTabEntity::renamingItem)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::renamingItem)
      }
    }
    run {
      RTfindAttribute(this, WorkspaceTreeTabEntity::workspaceTree)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::workspaceTree)
      }
    }
    run {
      RTfindAttribute(this, WorkspaceTreeTabEntity::targetEntry)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::targetEntry)
      }
    }
    run {
      // An inherited attribute is found through the supertype's property, here
      // ToolEntity::gotoToolName. The matching WorkspaceTreeTabEntity property is then attached to
      // that same attribute id.
      RTfindAttribute(this, ToolEntity::gotoToolName)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::gotoToolName)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::displayName)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::displayName)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::icon)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::icon)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::closingPolicy)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::closingPolicy)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::headerFocused)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::headerFocused)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::focusableContent)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::focusableContent)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::isDragging)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::isDragging)
      }
    }
    run {
      RTfindAttribute(this, TabEntity::navigationInfo)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::navigationInfo)
      }
    }
    run {
      // LayoutEntity attributes are bound the same way. A supertype attribute that is not found is
      // skipped here without error, but the same missing attribute makes the final !! lookup below
      // throw.
      RTfindAttribute(this, LayoutEntity::parent)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::parent)
      }
    }
    run {
      RTfindAttribute(this, LayoutEntity::focusCounter)
      ?.also {
        RTaddPropertyToAttribute(this, it, WorkspaceTreeTabEntity::focusCounter)
      }
    }
    // Each of the entity's own attributes gets a qualified name of the form type/property and an
    // RTSchemaConstructor built from eight boolean flags. The flag sets differ among the three
    // attributes: all false for renamingItem, the second set for targetEntry, and the second,
    // sixth and seventh set for workspaceTree.
    RTdeclareAttribute(this, WorkspaceTreeTabEntity::renamingItem, "fleet.frontend.fsd.WorkspaceTreeTabEntity/renamingItem",
      RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(this, WorkspaceTreeTabEntity::targetEntry, "fleet.frontend.fsd.WorkspaceTreeTabEntity/targetEntry",
      RTSchemaConstructor(false, true, false, false, false, false, false, false))
    RTdeclareAttribute(this, WorkspaceTreeTabEntity::workspaceTree, "fleet.frontend.fsd.WorkspaceTreeTabEntity/workspaceTree",
      RTSchemaConstructor(false, true, false, false, false, true, true, false))
    // Every attribute is looked up once more after the declarations, and each result is forced
    // with !!. A null from any of these thirteen lookups therefore throws NullPointerException
    // instead of returning a partly filled schema.
    return WorkspaceTreeTabEntityGeneratedSchema(
      focusCounterAttr = RTfindAttribute(this, LayoutEntity::focusCounter)!!,
      parentAttr = RTfindAttribute(this, LayoutEntity::parent)!!,
      closingPolicyAttr = RTfindAttribute(this, TabEntity::closingPolicy)!!,
      displayNameAttr = RTfindAttribute(this, TabEntity::displayName)!!,
      focusableContentAttr = RTfindAttribute(this, TabEntity::focusableContent)!!,
      headerFocusedAttr = RTfindAttribute(this, TabEntity::headerFocused)!!,
      iconAttr = RTfindAttribute(this, TabEntity::icon)!!,
      isDraggingAttr = RTfindAttribute(this, TabEntity::isDragging)!!,
      navigationInfoAttr = RTfindAttribute(this, TabEntity::navigationInfo)!!,
      gotoToolNameAttr = RTfindAttribute(this, ToolEntity::gotoToolName)!!,
      renamingItemAttr = RTfindAttribute(this, WorkspaceTreeTabEntity::renamingItem)!!,
      targetEntryAttr = RTfindAttribute(this, WorkspaceTreeTabEntity::targetEntry)!!,
      workspaceTreeAttr = RTfindAttribute(this, WorkspaceTreeTabEntity::workspaceTree)!!
    )
  }
}
