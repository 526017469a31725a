/*
 * Registers the SaveHooksEntity schema and returns the factory that builds its entity objects.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object SaveHooksEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(SaveHooksEntity::class)
    // If an attribute for priority is already found, the property is attached to it; otherwise
    // this step is skipped.
    RTfindAttribute(SaveHooksEntity::priority)?.let { RTaddPropertyToAttribute(it, SaveHooksEntity::priority) }
    // Declares the priority attribute under a name made of the interface's qualified name and the
    // property name.
    RTdeclareAttribute(
      SaveHooksEntity::priority,
      "fleet.frontend.editor.actions.SaveHooksEntity/priority",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    // This lookup runs after the declaration so that the attribute exists; the !! throws if it
    // still cannot be found.
    return SaveHooksEntityGeneratedSchema(
      RTfindAttribute(SaveHooksEntity::priority)!!
    )
  }
}
