/*
 * Builds the FSEntry part of the store schema and returns the factory that makes FSEntry objects.
 * Inside SchemaBuilder, it first names FSEntry as the superclass. It then links each of the five
 * properties to an attribute that already exists, and declares the five attributes with their
 * names and flags. Finally it looks up their ids to build an FSEntryGeneratedSchema.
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

public object FSEntryGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(FSEntry::class)
    // RTfindAttribute can return null here; a property is linked only to an attribute that is
    // already found, and a null result skips the link for that property.
    val entityParentAttributeValue = this@registerSchema.RTfindAttribute(FSEntry::parent)
    if (entityParentAttributeValue != null) RTaddPropertyToAttribute(entityParentAttributeValue,
        FSEntry::parent)

    val entityKeyAttributeValue = this@registerSchema.RTfindAttribute(FSEntry::key)
    if (entityKeyAttributeValue != null) RTaddPropertyToAttribute(entityKeyAttributeValue,
        FSEntry::key)

    val entityNameAttributeValue = this@registerSchema.RTfindAttribute(FSEntry::name)
    if (entityNameAttributeValue != null) RTaddPropertyToAttribute(entityNameAttributeValue,
        FSEntry::name)

    val entityHiddenAttributeValue = this@registerSchema.RTfindAttribute(FSEntry::hidden)
    if (entityHiddenAttributeValue != null) RTaddPropertyToAttribute(entityHiddenAttributeValue,
        FSEntry::hidden)

    val entityScheduledForDeleteAttributeValue =
        this@registerSchema.RTfindAttribute(FSEntry::scheduledForDelete)
    if (entityScheduledForDeleteAttributeValue != null)
        RTaddPropertyToAttribute(entityScheduledForDeleteAttributeValue, FSEntry::scheduledForDelete)

    RTdeclareAttribute(FSEntry::hidden, "fleet.frontend.fsd.FSEntry/hidden",
        RTSchemaConstructor(unique = false, owner = false, indexed = false, cardinalityMany = false,
        cardinalityList = false, nullable = false, specified = true, isReference = false))

    // key is the only attribute here declared with cardinalityMany = true, and it is indexed like
    // name; it is not marked specified, unlike hidden, name and scheduledForDelete.
    RTdeclareAttribute(FSEntry::key, "fleet.frontend.fsd.FSEntry/key", RTSchemaConstructor(unique =
        false, owner = false, indexed = true, cardinalityMany = true, cardinalityList = false,
        nullable = false, specified = false, isReference = false))

    RTdeclareAttribute(FSEntry::name, "fleet.frontend.fsd.FSEntry/name", RTSchemaConstructor(unique
        = false, owner = false, indexed = true, cardinalityMany = false, cardinalityList = false,
        nullable = false, specified = true, isReference = false))

    // parent is the only attribute here declared as owner and as nullable.
    RTdeclareAttribute(FSEntry::parent, "fleet.frontend.fsd.FSEntry/parent", RTSchemaConstructor(unique
        = false, owner = true, indexed = false, cardinalityMany = false, cardinalityList = false,
        nullable = true, specified = false, isReference = false))

    RTdeclareAttribute(FSEntry::scheduledForDelete, "fleet.frontend.fsd.FSEntry/scheduledForDelete",
        RTSchemaConstructor(unique = false, owner = false, indexed = false, cardinalityMany = false,
        cardinalityList = false, nullable = false, specified = true, isReference = false))

    // The ids are passed by position, so this order must stay in step with the parameter order of
    // FSEntryGeneratedSchema; these lookups run after all five declarations above.
    return FSEntryGeneratedSchema(RTfindAttribute(FSEntry::hidden), RTfindAttribute(FSEntry::key),
        RTfindAttribute(FSEntry::name), RTfindAttribute(FSEntry::parent),
        RTfindAttribute(FSEntry::scheduledForDelete))
  }
}
