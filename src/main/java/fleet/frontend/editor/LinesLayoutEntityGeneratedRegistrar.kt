/*
 * Registers LinesLayoutEntity's schema with the builder. It marks the interface as a superclass
 * and attaches its two properties to any attributes already present. It then declares both
 * attributes under qualified names and looks them up again to build the schema factory.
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

internal object LinesLayoutEntityGeneratedRegistrar: SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(LinesLayoutEntity::class)
    (RTfindAttribute(LinesLayoutEntity::softWrapEnabled)?.let {
      RTaddPropertyToAttribute(it, LinesLayoutEntity::softWrapEnabled)
    })
    (RTfindAttribute(LinesLayoutEntity::editor)?.let {
      RTaddPropertyToAttribute(it, LinesLayoutEntity::editor)
    })
    RTdeclareAttribute(LinesLayoutEntity::editor, "fleet.frontend.editor.LinesLayoutEntity/editor", RTSchemaConstructor(false, true, false, true, false, true, true, false))
    RTdeclareAttribute(LinesLayoutEntity::softWrapEnabled, "fleet.frontend.editor.LinesLayoutEntity/softWrapEnabled", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The lookups run after the declarations, so both !! succeed; moving the declarations below
    // this point would make them throw NullPointerException unless the attributes were registered
    // elsewhere.
    return LinesLayoutEntityGeneratedSchema(RTfindAttribute(LinesLayoutEntity::editor)!!,
                                            RTfindAttribute(LinesLayoutEntity::softWrapEnabled)!!)
  }
}
