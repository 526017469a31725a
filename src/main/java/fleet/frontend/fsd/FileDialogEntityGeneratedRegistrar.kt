/*
 * Registers the database schema for FileDialogEntity with a SchemaBuilder and returns a factory
 * that holds its resolved attributes. The single registration method works in three phases on the
 * same builder. First it records the entity's supertypes. Then it links each found attribute to
 * the matching FileDialogEntity property. Then it declares the eleven attributes that
 * FileDialogEntity adds itself. Finally it looks up all sixteen attributes again, five inherited
 * from DialogEntity and LayoutEntity plus the eleven own ones, and hands them to
 * FileDialogEntityGeneratedSchema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.LayoutEntity

/**
 * Stateless singleton. All of its work happens inside registerSchema, which runs as an extension
 * on whatever SchemaBuilder the caller supplies.
 */
public object FileDialogEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        val schema = this
        // Supertypes are registered from the most general, RetractableEntity, down to
        // FileDialogEntity itself, and all of them are registered before any attribute is touched.
        schema.RTsuperclass(RetractableEntity::class)
        schema.RTsuperclass(ActionOwnerEntity::class)
        schema.RTsuperclass(LayoutEntity::class)
        schema.RTsuperclass(DialogEntity::class)
        schema.RTsuperclass(FileDialogEntity::class)
        // RTfindAttribute returns a nullable result. When it is null, the ?.run block does
        // nothing, so a property whose attribute is not found at this point is skipped rather than
        // causing a failure.
        schema.RTfindAttribute(FileDialogEntity::newFile)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::newFile) }
        schema.RTfindAttribute(FileDialogEntity::newFileName)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::newFileName) }
        schema.RTfindAttribute(FileDialogEntity::newFileValidationError)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::newFileValidationError) }
        schema.RTfindAttribute(FileDialogEntity::history)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::history) }
        schema.RTfindAttribute(FileDialogEntity::onCancel)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::onCancel) }
        schema.RTfindAttribute(FileDialogEntity::renamedItem)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::renamedItem) }
        schema.RTfindAttribute(FileDialogEntity::targetEntry)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::targetEntry) }
        schema.RTfindAttribute(FileDialogEntity::targetDirectoryValidationError)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::targetDirectoryValidationError) }
        schema.RTfindAttribute(FileDialogEntity::settings)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::settings) }
        schema.RTfindAttribute(FileDialogEntity::underSharedRootsOnly)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::underSharedRootsOnly) }
        schema.RTfindAttribute(FileDialogEntity::confirmName)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::confirmName) }
        // Inherited attributes are looked up through the declaring type's property, such as
        // DialogEntity::defaultAction, but linked to the same-named FileDialogEntity property.
        // This way both property references resolve to one attribute.
        schema.RTfindAttribute(DialogEntity::defaultAction)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::defaultAction) }
        schema.RTfindAttribute(DialogEntity::closeOn)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::closeOn) }
        schema.RTfindAttribute(DialogEntity::modal)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::modal) }
        // The two LayoutEntity attributes are linked the same way as the DialogEntity ones above.
        schema.RTfindAttribute(LayoutEntity::parent)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::parent) }
        schema.RTfindAttribute(LayoutEntity::focusCounter)?.run { schema.RTaddPropertyToAttribute(this, FileDialogEntity::focusCounter) }
    // Each own attribute is declared under a name of the form package.Class/property, for example
    // "fleet.frontend.fsd.FileDialogEntity/confirmName". The eight-flag RTSchemaConstructor is
    // passed through unchanged.
    schema
    .RTdeclareAttribute(FileDialogEntity::confirmName, "fleet.frontend.fsd.FileDialogEntity/confirmName", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // history's flags differ from confirmName's only in the second position, which is true here.
    schema
    .RTdeclareAttribute(FileDialogEntity::history, "fleet.frontend.fsd.FileDialogEntity/history", RTSchemaConstructor(false, true, false, false, false, false, true, false))
    schema
    .RTdeclareAttribute(FileDialogEntity::newFile, "fleet.frontend.fsd.FileDialogEntity/newFile", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // newFileName passes all eight flags as false, the same as newFileValidationError, onCancel,
    // renamedItem and targetDirectoryValidationError.
    schema
    .RTdeclareAttribute(FileDialogEntity::newFileName, "fleet.frontend.fsd.FileDialogEntity/newFileName", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    schema
    .RTdeclareAttribute(FileDialogEntity::newFileValidationError, "fleet.frontend.fsd.FileDialogEntity/newFileValidationError", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    schema
    .RTdeclareAttribute(FileDialogEntity::onCancel, "fleet.frontend.fsd.FileDialogEntity/onCancel", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    schema
    .RTdeclareAttribute(FileDialogEntity::renamedItem, "fleet.frontend.fsd.FileDialogEntity/renamedItem", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // settings uses the same flag pattern as history.
    schema
    .RTdeclareAttribute(FileDialogEntity::settings, "fleet.frontend.fsd.FileDialogEntity/settings", RTSchemaConstructor(false, true, false, false, false, false, true, false))
    schema
    .RTdeclareAttribute(FileDialogEntity::targetDirectoryValidationError, "fleet.frontend.fsd.FileDialogEntity/targetDirectoryValidationError", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // targetEntry is the only attribute here whose second flag is true while its seventh is false.
    schema
    .RTdeclareAttribute(FileDialogEntity::targetEntry, "fleet.frontend.fsd.FileDialogEntity/targetEntry", RTSchemaConstructor(false, true, false, false, false, false, false, false))
    // underSharedRootsOnly uses the same flags as confirmName and newFile.
    schema
    .RTdeclareAttribute(FileDialogEntity::underSharedRootsOnly, "fleet.frontend.fsd.FileDialogEntity/underSharedRootsOnly", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        // Every lookup here uses !!, so registration throws if any attribute is still missing. The
        // eleven own attributes were declared just above, but the five inherited ones must already
        // be present in the builder by this point.
        return FileDialogEntityGeneratedSchema(
            focusCounterAttr = schema.RTfindAttribute(LayoutEntity::focusCounter)!!,
            parentAttr = schema.RTfindAttribute(LayoutEntity::parent)!!,
            closeOnAttr = schema.RTfindAttribute(DialogEntity::closeOn)!!,
            defaultActionAttr = schema.RTfindAttribute(DialogEntity::defaultAction)!!,
            modalAttr = schema.RTfindAttribute(DialogEntity::modal)!!,
            confirmNameAttr = schema.RTfindAttribute(FileDialogEntity::confirmName)!!,
            historyAttr = schema.RTfindAttribute(FileDialogEntity::history)!!,
            newFileAttr = schema.RTfindAttribute(FileDialogEntity::newFile)!!,
            newFileNameAttr = schema.RTfindAttribute(FileDialogEntity::newFileName)!!,
            newFileValidationErrorAttr = schema.RTfindAttribute(FileDialogEntity::newFileValidationError)!!,
            onCancelAttr = schema.RTfindAttribute(FileDialogEntity::onCancel)!!,
            renamedItemAttr = schema.RTfindAttribute(FileDialogEntity::renamedItem)!!,
            settingsAttr = schema.RTfindAttribute(FileDialogEntity::settings)!!,
            targetDirectoryValidationErrorAttr = schema.RTfindAttribute(FileDialogEntity::targetDirectoryValidationError)!!,
            targetEntryAttr = schema.RTfindAttribute(FileDialogEntity::targetEntry)!!,
            underSharedRootsOnlyAttr = schema.RTfindAttribute(FileDialogEntity::underSharedRootsOnly)!!
        )
    }
}
