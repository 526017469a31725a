/*
 * Registers the LoginIntoSpaceEntity schema with a SchemaBuilder and returns the factory that
 * creates its entities. It records ActionOwnerEntity and LoginIntoSpaceEntity as superclasses. If
 * a lookup already finds an attribute for instance, it links the property to that attribute. It
 * then declares the attribute under its qualified name and looks it up again to build
 * LoginIntoSpaceEntityGeneratedSchema.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.frontend.layout.ActionOwnerEntity

object LoginIntoSpaceEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LoginIntoSpaceEntity::class)
    val attr: kotlin.Long? = RTfindAttribute(this, LoginIntoSpaceEntity::instance)
    if (attr != null) RTaddPropertyToAttribute(this, attr, LoginIntoSpaceEntity::instance)
    RTdeclareAttribute_fnNvajE(this, LoginIntoSpaceEntity::instance, "fleet.frontend.workspace.LoginIntoSpaceEntity/instance", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    // This lookup runs after the declaration, so the id handed to the schema belongs to the
    // declared attribute.
    return LoginIntoSpaceEntityGeneratedSchema(RTfindAttribute(this, LoginIntoSpaceEntity::instance))
  }
}
