/*
 * Builds the schema for LocalWorkspace entities and returns the factory that creates them.
 * registerSchema first names Workspace and LocalWorkspace as superclasses. It then links each
 * LocalWorkspace property to any attribute already found for it, and declares the three attributes
 * only LocalWorkspace has. Finally it collects all seven attribute ids into a
 * LocalWorkspaceGeneratedSchema.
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

object LocalWorkspaceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, Workspace::class)
    RTsuperclass(this, LocalWorkspace::class)
    // Each find-then-link step runs only when the lookup returns non-null, so a property with no
    // attribute yet is skipped here and covered by the declarations below.
    RTfindAttribute(this, LocalWorkspace::locations)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::locations)
    }
    RTfindAttribute(this, LocalWorkspace::onDelete)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::onDelete)
    }
    RTfindAttribute(this, LocalWorkspace::running)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::running)
    }
    RTfindAttribute(this, Workspace::displayName)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::displayName)
    }
    RTfindAttribute(this, Workspace::workspaceId)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::workspaceId)
    }
    RTfindAttribute(this, Workspace::open)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::open)
    }
    RTfindAttribute(this, Workspace::loadedDate)?.let {
      RTaddPropertyToAttribute(this, it, LocalWorkspace::loadedDate)
    }
    // These declarations must come before the final lookups, or the locations, onDelete and
    // running lookups would return null and the !! would throw. locations and running set the
    // seventh flag; onDelete sets none.
    RTdeclareAttribute_fnNvajE(
      this,
      LocalWorkspace::locations,
      "fleet.frontend.workspace.LocalWorkspace/locations",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute_fnNvajE(
      this,
      LocalWorkspace::onDelete,
      "fleet.frontend.workspace.LocalWorkspace/onDelete",
      RTSchemaConstructor(false, false, false, false, false, false, false, false)
    )
    RTdeclareAttribute_fnNvajE(
      this,
      LocalWorkspace::running,
      "fleet.frontend.workspace.LocalWorkspace/running",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    // The four Workspace attributes are not declared here, so their lookups rely on them being
    // found through the Workspace superclass; any null aborts registration.
    return LocalWorkspaceGeneratedSchema(
      displayNameAttr = RTfindAttribute(this, Workspace::displayName)!!,
      loadedDateAttr = RTfindAttribute(this, Workspace::loadedDate)!!,
      openAttr = RTfindAttribute(this, Workspace::open)!!,
      workspaceIdAttr = RTfindAttribute(this, Workspace::workspaceId)!!,
      locationsAttr = RTfindAttribute(this, LocalWorkspace::locations)!!,
      onDeleteAttr = RTfindAttribute(this, LocalWorkspace::onDelete)!!,
      runningAttr = RTfindAttribute(this, LocalWorkspace::running)!!
    )
  }
}
