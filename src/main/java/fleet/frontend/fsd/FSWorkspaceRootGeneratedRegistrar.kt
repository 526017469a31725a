/*
 * Registers the FSWorkspaceRoot entity type with a SchemaBuilder and returns its factory. It binds
 * both properties to any attribute already present and declares the directory and
 * sharedWorkspaceRoot attributes under qualified names. It then looks both attributes up again to
 * build an FSWorkspaceRootGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

public object FSWorkspaceRootGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    val schemaBuilder = this

    schemaBuilder.RTsuperclass(FSWorkspaceRoot::class)

    // These lookups run before the declarations below and may find nothing; in that case the ?.let
    // skips the binding.
    schemaBuilder.RTfindAttribute(FSWorkspaceRoot::sharedWorkspaceRoot)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSWorkspaceRoot::sharedWorkspaceRoot) }
    schemaBuilder.RTfindAttribute(FSWorkspaceRoot::directory)
      ?.let { attr -> schemaBuilder.RTaddPropertyToAttribute(attr, FSWorkspaceRoot::directory) }

    // The flag list for directory differs from the one for sharedWorkspaceRoot only in the fourth
    // position.
    schemaBuilder.RTdeclareAttribute(
      FSWorkspaceRoot::directory,
      "fleet.frontend.fsd.FSWorkspaceRoot/directory",
      RTSchemaConstructor(false, true, false, true, false, true, true, false)
    )

    schemaBuilder.RTdeclareAttribute(
      FSWorkspaceRoot::sharedWorkspaceRoot,
      "fleet.frontend.fsd.FSWorkspaceRoot/sharedWorkspaceRoot",
      RTSchemaConstructor(false, true, false, false, false, true, true, false)
    )
    
    // Both lookups use !!, so this throws NullPointerException if either declaration left no
    // attribute to find.
    return FSWorkspaceRootGeneratedSchema(
      directoryAttr = schemaBuilder.RTfindAttribute(FSWorkspaceRoot::directory)!!,
      sharedWorkspaceRootAttr = schemaBuilder.RTfindAttribute(FSWorkspaceRoot::sharedWorkspaceRoot)!!,
    )
  }
}
