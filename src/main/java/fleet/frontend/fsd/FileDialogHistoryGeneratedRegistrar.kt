/*
 * Registers the FileDialogHistory schema: binds properties to attributes that already exist,
 * declares both attributes under qualified names, then returns a factory holding their ids.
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

object FileDialogHistoryGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(FileDialogHistory::class)
    // When no attribute is found yet, the ?.let skips the binding and the declaration below
    // creates the attribute.
    RTfindAttribute(FileDialogHistory::fsd)?.let { RTaddPropertyToAttribute(it, FileDialogHistory::fsd) }
    RTfindAttribute(FileDialogHistory::history)?.let { RTaddPropertyToAttribute(it, FileDialogHistory::history) }
    // fsd is declared with more flags set than history, and the interface marks it Unique and
    // CascadeDeleteBy.
    RTdeclareAttribute(FileDialogHistory::fsd, "fleet.frontend.fsd.FileDialogHistory/fsd", RTSchemaConstructor(false, true, false, true, false, true, true, false))
    RTdeclareAttribute(FileDialogHistory::history, "fleet.frontend.fsd.FileDialogHistory/history", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // These lookups run after the declarations, and !! throws if a declaration registered nothing.
    return FileDialogHistoryGeneratedSchema(
      RTfindAttribute(FileDialogHistory::fsd)!!,
      RTfindAttribute(FileDialogHistory::history)!!
      )
  }
}
