/*
 * Builds the Workspace schema on a SchemaBuilder and returns the factory for Workspace entities.
 * registerSchema first names Workspace as the superclass. It then links each Workspace property to
 * an attribute that RTfindAttribute already resolves, and declares the four attributes under fully
 * qualified names with their flag sets. Finally it looks each attribute up again and passes its id
 * into WorkspaceGeneratedSchema.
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

public object WorkspaceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, Workspace::class)
    RTfindAttribute(this, Workspace::displayName)?.let { attr ->
      RTaddPropertyToAttribute(this, attr, Workspace::displayName)
    }
    RTfindAttribute(this, Workspace::workspaceId)?.let { attr ->
      RTaddPropertyToAttribute(this, attr, Workspace::workspaceId)
    }
    RTfindAttribute(this, Workspace::open)?.let { attr ->
      RTaddPropertyToAttribute(this, attr, Workspace::open)
    }
    RTfindAttribute(this, Workspace::loadedDate)?.let { attr ->
      RTaddPropertyToAttribute(this, attr, Workspace::loadedDate)
    }
    // loadedDate is declared with all flags false, unlike the other three, and workspaceId alone
    // sets the third flag.
    RTdeclareAttribute(this,
                       Workspace::displayName, "fleet.frontend.workspace.Workspace/displayName", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this,
                       Workspace::loadedDate, "fleet.frontend.workspace.Workspace/loadedDate", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(this,
                       Workspace::open,
                       "fleet.frontend.workspace.Workspace/open",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this,
                       Workspace::workspaceId, "fleet.frontend.workspace.Workspace/workspaceId", RTSchemaConstructor(false, false, true, false, false, false, true, false))
    // The !! calls assume each declaration above made its attribute findable and throw
    // NullPointerException otherwise. The argument order must match the WorkspaceGeneratedSchema
    // constructor, because all ids are Long and a swap would still compile.
    return WorkspaceGeneratedSchema(RTfindAttribute(this, Workspace::displayName)!!, RTfindAttribute(this, Workspace::loadedDate)!!,
                                    RTfindAttribute(this, Workspace::open)!!, RTfindAttribute(this, Workspace::workspaceId)!!)
  }
}
