/*
 * Registers the database schema for BinaryFileLayoutEntity with a SchemaBuilder and returns the
 * factory for its instances. The single method first names each supertype in the chain. It then
 * links the attributes inherited from TabEntity and LayoutEntity, and the entity's own three, to
 * this type's properties. Next it declares fileEntity, isLoading and sureBinary under fully
 * qualified string names. It ends by looking up fourteen attribute ids for
 * BinaryFileLayoutEntityGeneratedSchema, so every lookup must succeed by then.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor

public object BinaryFileLayoutEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered from RetractableEntity down to BinaryFileLayoutEntity itself
    // before any attribute is looked up.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, TabEntity::class)
    RTsuperclass(this, FileEditorTabEntity::class)
    RTsuperclass(this, BinaryFileLayoutEntityBase::class)
    RTsuperclass(this, BinaryFileLayoutEntity::class)
    // Each lookup goes through ?.let, so when no attribute is found for a property the link step
    // is skipped rather than failing.
    RTfindAttribute(this, BinaryFileLayoutEntity::fileEntity)?.let { RTaddPropertyToAttribute(this,
        it, BinaryFileLayoutEntity::fileEntity) }
    RTfindAttribute(this, BinaryFileLayoutEntity::sureBinary)?.let { RTaddPropertyToAttribute(this,
        it, BinaryFileLayoutEntity::sureBinary) }
    RTfindAttribute(this, BinaryFileLayoutEntity::isLoading)?.let { RTaddPropertyToAttribute(this,
        it, BinaryFileLayoutEntity::isLoading) }
    // Inherited attributes are found through the supertype's property and linked to the same-named
    // BinaryFileLayoutEntity property.
    RTfindAttribute(this, TabEntity::displayName)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::displayName) }
    RTfindAttribute(this, TabEntity::icon)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::icon) }
    RTfindAttribute(this, TabEntity::closingPolicy)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::closingPolicy) }
    RTfindAttribute(this, TabEntity::headerFocused)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::headerFocused) }
    RTfindAttribute(this, TabEntity::focusableContent)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::focusableContent) }
    RTfindAttribute(this, TabEntity::isDragging)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::isDragging) }
    RTfindAttribute(this, TabEntity::navigationInfo)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::navigationInfo) }
    RTfindAttribute(this, LayoutEntity::parent)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::parent) }
    RTfindAttribute(this, LayoutEntity::focusCounter)?.let { RTaddPropertyToAttribute(this, it,
        BinaryFileLayoutEntity::focusCounter) }
    // The key is the package-qualified type name, a slash and the property name; fileEntity gets a
    // different flag set from the identical one that isLoading and sureBinary share.
    RTdeclareAttribute_fnNvajE(this, BinaryFileLayoutEntity::fileEntity,
        "fleet.frontend.layout.BinaryFileLayoutEntity/fileEntity",
        RTSchemaConstructor(false,true,false,false,false,true,true,false))
    RTdeclareAttribute_fnNvajE(this, BinaryFileLayoutEntity::isLoading,
        "fleet.frontend.layout.BinaryFileLayoutEntity/isLoading",
        RTSchemaConstructor(false,false,false,false,false,false,true,false))
    RTdeclareAttribute_fnNvajE(this, BinaryFileLayoutEntity::sureBinary,
        "fleet.frontend.layout.BinaryFileLayoutEntity/sureBinary",
        RTSchemaConstructor(false,false,false,false,false,false,true,false))
    // All fourteen arguments are Long ids taken in the constructor's parameter order, so swapping
    // two would still compile but mix up attributes. Each !! throws NullPointerException on a null
    // lookup; bytes and isDirty from BinaryFileLayoutEntityBase are looked up only here.
    return BinaryFileLayoutEntityGeneratedSchema(RTfindAttribute(this, LayoutEntity::focusCounter)!!,
        RTfindAttribute(this, LayoutEntity::parent)!!, RTfindAttribute(this, TabEntity::closingPolicy)!!,
        RTfindAttribute(this, TabEntity::displayName)!!, RTfindAttribute(this,
        TabEntity::focusableContent)!!, RTfindAttribute(this, TabEntity::headerFocused)!!,
        RTfindAttribute(this, TabEntity::icon)!!, RTfindAttribute(this, TabEntity::isDragging)!!,
        RTfindAttribute(this, TabEntity::navigationInfo)!!, RTfindAttribute(this,
        BinaryFileLayoutEntity::fileEntity)!!, RTfindAttribute(this,
        BinaryFileLayoutEntity::isLoading)!!, RTfindAttribute(this,
        BinaryFileLayoutEntity::sureBinary)!!, RTfindAttribute(this, BinaryFileLayoutEntityBase::bytes)!!,
        RTfindAttribute(this, BinaryFileLayoutEntityBase::isDirty)!!)
  }
}
