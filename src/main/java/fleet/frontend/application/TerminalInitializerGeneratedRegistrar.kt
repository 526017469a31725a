/*
 * Registers the TerminalInitializer entity schema with a SchemaBuilder. It records the superclass,
 * binds the two properties to any attributes already present, declares both attributes under fully
 * qualified names, then returns a factory that holds their ids.
 */
package fleet.frontend.application

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor

object TerminalInitializerGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(TerminalInitializer::class)
    // If the attribute is not present yet, the lookup gives null and the binding is skipped; the
    // declarations below still run.
    RTfindAttribute(TerminalInitializer::workingDirectory)?.let { attr ->
      RTaddPropertyToAttribute(attr, TerminalInitializer::workingDirectory)
    }
    RTfindAttribute(TerminalInitializer::tabGroupEntity)?.let { attr ->
      RTaddPropertyToAttribute(attr, TerminalInitializer::tabGroupEntity)
    }
    RTdeclareAttribute_fnNvajE(
      TerminalInitializer::tabGroupEntity,
      "fleet.frontend.application.TerminalInitializer/tabGroupEntity",
      RTSchemaConstructor(false, true, false, false, false, false, false, false),
    )
    RTdeclareAttribute_fnNvajE(
      TerminalInitializer::workingDirectory,
      "fleet.frontend.application.TerminalInitializer/workingDirectory",
      RTSchemaConstructor(false, false, false, false, false, false, true, false),
    )
    // This runs after both declarations, so each lookup is expected to succeed; the !! throws if
    // either comes back null.
    return TerminalInitializerGeneratedSchema(
      RTfindAttribute(TerminalInitializer::tabGroupEntity)!!,
      RTfindAttribute(TerminalInitializer::workingDirectory)!!,
    )
  }
}
