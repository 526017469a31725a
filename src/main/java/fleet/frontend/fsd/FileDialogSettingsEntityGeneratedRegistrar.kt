/*
 * Registers the settings schema: marks DurableEntity and FileDialogSettingsEntity as supertypes,
 * binds properties to attributes that are already found, declares only showHiddenFiles, and
 * returns a factory holding all three ids.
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
import fleet.kernel.DurableEntity

object FileDialogSettingsEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(DurableEntity::class)
    RTsuperclass(FileDialogSettingsEntity::class)
    RTfindAttribute(FileDialogSettingsEntity::showHiddenFiles)?.let { RTaddPropertyToAttribute(it, FileDialogSettingsEntity::showHiddenFiles) }
    // storageKey and uid are looked up on DurableEntity and bound to this entity's properties, and
    // they are not declared here.
    RTfindAttribute(DurableEntity::storageKey)?.let { RTaddPropertyToAttribute(it, FileDialogSettingsEntity::storageKey) }
    RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, FileDialogSettingsEntity::uid) }
    RTdeclareAttribute(FileDialogSettingsEntity::showHiddenFiles, "fleet.frontend.fsd.FileDialogSettingsEntity/showHiddenFiles", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! on storageKey and uid throws if the DurableEntity attributes were never declared.
    return FileDialogSettingsEntityGeneratedSchema(
      RTfindAttribute(DurableEntity::storageKey)!!,
      RTfindAttribute(DurableEntity::uid)!!,
      RTfindAttribute(FileDialogSettingsEntity::showHiddenFiles)!!
      )
  }
}
