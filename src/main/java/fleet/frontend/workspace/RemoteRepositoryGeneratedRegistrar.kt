/*
 * Registers the RemoteRepository schema with a SchemaBuilder and returns the factory for its
 * entities. Registration runs in three phases. First, each of the six properties is linked to an
 * attribute when a lookup already finds one. Next, each attribute is declared under its qualified
 * name with its flags. Last, every attribute is looked up again to fill
 * RemoteRepositoryGeneratedSchema.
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

object RemoteRepositoryGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, RemoteRepository::class)
    // A null result means no attribute is known yet for this property, so linking is skipped and
    // only the declaration below handles it.
    val attr: kotlin.Long? = RTfindAttribute(this, RemoteRepository::id)
    if (attr != null) RTaddPropertyToAttribute(this, attr, RemoteRepository::id)
    val attr1: kotlin.Long? = RTfindAttribute(this, RemoteRepository::displayName)
    if (attr1 != null) RTaddPropertyToAttribute(this, attr1, RemoteRepository::displayName)
    val attr2: kotlin.Long? = RTfindAttribute(this, RemoteRepository::loadedDate)
    if (attr2 != null) RTaddPropertyToAttribute(this, attr2, RemoteRepository::loadedDate)
    val attr3: kotlin.Long? = RTfindAttribute(this, RemoteRepository::projectName)
    if (attr3 != null) RTaddPropertyToAttribute(this, attr3, RemoteRepository::projectName)
    val attr4: kotlin.Long? = RTfindAttribute(this, RemoteRepository::host)
    if (attr4 != null) RTaddPropertyToAttribute(this, attr4, RemoteRepository::host)
    val attr5: kotlin.Long? = RTfindAttribute(this, RemoteRepository::account)
    if (attr5 != null) RTaddPropertyToAttribute(this, attr5, RemoteRepository::account)
    // account is declared with unique and cascadeDelete set, and it is the only attribute in this
    // registrar with either flag. The cascade flag corresponds to @CascadeDeleteBy on the
    // interface.
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::account, "fleet.frontend.workspace.RemoteRepository/account", RTSchemaConstructor(used = false, unique = true, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = true, avet = true, isDuplicateValuesAllowed = false))
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::displayName, "fleet.frontend.workspace.RemoteRepository/displayName", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::host, "fleet.frontend.workspace.RemoteRepository/host", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    // id is the only attribute here declared with cardinalityOne = true, and every attribute in
    // this registrar sets avet = true.
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::id, "fleet.frontend.workspace.RemoteRepository/id", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = true, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::loadedDate, "fleet.frontend.workspace.RemoteRepository/loadedDate", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    RTdeclareAttribute_fnNvajE(this, RemoteRepository::projectName, "fleet.frontend.workspace.RemoteRepository/projectName", RTSchemaConstructor(used = false, unique = false, indexed = false, cardinalityOne = false, isComponent = false, cascadeDelete = false, avet = true, isDuplicateValuesAllowed = false))
    // The arguments are positional and all Long, in the schema's alphabetical parameter order:
    // account, displayName, host, id, loadedDate, projectName. Swapping two would still compile,
    // but would make, for example, host read the id attribute.
    return RemoteRepositoryGeneratedSchema(RTfindAttribute(this, RemoteRepository::account), RTfindAttribute(this, RemoteRepository::displayName), RTfindAttribute(this, RemoteRepository::host), RTfindAttribute(this, RemoteRepository::id), RTfindAttribute(this, RemoteRepository::loadedDate), RTfindAttribute(this, RemoteRepository::projectName))
  }
}
