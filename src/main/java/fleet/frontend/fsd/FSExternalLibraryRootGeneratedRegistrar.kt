/*
 * Registers the FSExternalLibraryRoot schema in the same steps as the FSEntry registrar. It sets
 * the superclass and links each property to an attribute that is already found. It then declares
 * both attributes and returns a factory built from their looked-up ids.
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

public object FSExternalLibraryRootGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(FSExternalLibraryRoot::class)
    val entitySharedLibraryRootAttributeValue =
        this@registerSchema.RTfindAttribute(FSExternalLibraryRoot::sharedLibraryRoot)
    if (entitySharedLibraryRootAttributeValue != null)
        RTaddPropertyToAttribute(entitySharedLibraryRootAttributeValue,
        FSExternalLibraryRoot::sharedLibraryRoot)

    val entityFsEntryAttributeValue = this@registerSchema.RTfindAttribute(FSExternalLibraryRoot::fsEntry)
    if (entityFsEntryAttributeValue != null) RTaddPropertyToAttribute(entityFsEntryAttributeValue,
        FSExternalLibraryRoot::fsEntry)

    // Both attributes are declared with owner = true, nullable = true and specified = true;
    // sharedLibraryRoot differs only by cardinalityMany = true.
    RTdeclareAttribute(FSExternalLibraryRoot::fsEntry,
        "fleet.frontend.fsd.FSExternalLibraryRoot/fsEntry", RTSchemaConstructor(unique = false,
        owner = true, indexed = false, cardinalityMany = false, cardinalityList = false, nullable =
        true, specified = true, isReference = false))

    RTdeclareAttribute(FSExternalLibraryRoot::sharedLibraryRoot,
        "fleet.frontend.fsd.FSExternalLibraryRoot/sharedLibraryRoot", RTSchemaConstructor(unique =
        false, owner = true, indexed = false, cardinalityMany = true, cardinalityList = false,
        nullable = true, specified = true, isReference = false))

    // Ids are passed by position, fsEntry first and then sharedLibraryRoot, matching the
    // constructor of FSExternalLibraryRootGeneratedSchema.
    return FSExternalLibraryRootGeneratedSchema(RTfindAttribute(FSExternalLibraryRoot::fsEntry),
        RTfindAttribute(FSExternalLibraryRoot::sharedLibraryRoot))
  }
}
