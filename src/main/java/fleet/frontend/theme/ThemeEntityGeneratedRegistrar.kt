/*
 * Registers the ThemeEntity schema: it sets the implementation and schema types, links the
 * properties to attributes, declares the three attributes by qualified name and returns the schema
 * as the entity factory.
 */
package fleet.frontend.theme

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ThemeEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass<ThemeEntity, ThemeEntityGeneratedImpl, ThemeEntityGeneratedSchema>(ThemeEntity::class)
    // A null lookup means the attribute is not yet known, so linking is skipped here and left to
    // the declarations below.
    RTfindAttribute(ThemeEntity::themeId)?.let { RTaddPropertyToAttribute(it, ThemeEntity::themeId) }
    RTfindAttribute(ThemeEntity::name)?.let { RTaddPropertyToAttribute(it, ThemeEntity::name) }
    RTfindAttribute(ThemeEntity::isEditable)?.let { RTaddPropertyToAttribute(it, ThemeEntity::isEditable) }
    RTdeclareAttribute(name = "fleet.frontend.theme.ThemeEntity/isEditable",lookupCardinality = RTSchemaConstructor(false, false, false, false, false, false, true, false),property = ThemeEntity::isEditable)
    RTdeclareAttribute(name = "fleet.frontend.theme.ThemeEntity/name",lookupCardinality = RTSchemaConstructor(false, false, false, false, false, false, true, false),property = ThemeEntity::name)
    // This declaration differs from the other two only in its third flag.
    RTdeclareAttribute(name = "fleet.frontend.theme.ThemeEntity/themeId",lookupCardinality = RTSchemaConstructor(false, false, true, false, false, false, true, false),property = ThemeEntity::themeId)
    // Each lookup must succeed after the declarations above, or the !! throws, and the argument
    // order must match the schema constructor's parameters.
    return ThemeEntityGeneratedSchema(RTfindAttribute(ThemeEntity::isEditable)!!,RTfindAttribute(ThemeEntity::name)!!,RTfindAttribute(ThemeEntity::themeId)!!)
  }
}
