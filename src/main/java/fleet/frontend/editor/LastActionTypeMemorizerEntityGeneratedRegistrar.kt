/*
 * Registers the schema for LastActionTypeMemorizerEntity. It names both entity interfaces as
 * superclasses and binds the lastAction and inherited editor properties to attributes the builder
 * already knows. It then declares the lastAction attribute under its qualified name and returns a
 * factory holding both attribute ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

internal object LastActionTypeMemorizerEntityGeneratedRegistrar: SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(EditorCommandListenerEntity::class)
    RTsuperclass(LastActionTypeMemorizerEntity::class)
    (RTfindAttribute(LastActionTypeMemorizerEntity::lastAction)?.let {
      RTaddPropertyToAttribute(it, LastActionTypeMemorizerEntity::lastAction)
    })
    (RTfindAttribute(EditorCommandListenerEntity::editor)?.let {
      RTaddPropertyToAttribute(it, LastActionTypeMemorizerEntity::editor)
    })
    RTdeclareAttribute(LastActionTypeMemorizerEntity::lastAction, "fleet.frontend.editor.LastActionTypeMemorizerEntity/lastAction", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Both lookups end in !!. lastAction was declared just above, but editor is never declared
    // here, so EditorCommandListenerEntity's attribute must already be registered or this throws
    // NullPointerException.
    return LastActionTypeMemorizerEntityGeneratedSchema(RTfindAttribute(EditorCommandListenerEntity::editor)!!,
                                                        RTfindAttribute(LastActionTypeMemorizerEntity::lastAction)!!)
  }
}
