/*
 * Builds the WorkspaceTree schema and returns its entity factory. It records the superclass,
 * attaches the roots property to any already existing attribute, and declares roots under its
 * qualified name. It then looks up the attribute id again to build the schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object WorkspaceTreeGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, WorkspaceTree::class)
    RTfindAttribute(this, WorkspaceTree::roots).let { existingId ->
      if(existingId != null){ RTaddPropertyToAttribute(this, existingId, WorkspaceTree::roots) }
    }
    RTdeclareAttribute(this, WorkspaceTree::roots, "fleet.frontend.fsd.WorkspaceTree/roots", RTSchemaConstructor(true, true, false, false, false, false, false, false))
    // The !! relies on the declaration just above having made the attribute findable.
    return WorkspaceTreeGeneratedSchema(RTfindAttribute(this, WorkspaceTree::roots)!!)
  }
}
