/*
 * Registers the FrontendDocumentApiHolder schema. It names the entity type and attaches the api
 * property to the attribute if one is already found. It then declares the attribute under its
 * qualified name and returns a factory that carries the attribute id.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object FrontendDocumentApiHolderGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.`registerSchema`(): EntityFactory {
    RTsuperclass(FrontendDocumentApiHolder::class)
    RTfindAttribute(FrontendDocumentApiHolder::api)?.let { RTaddPropertyToAttribute(it, FrontendDocumentApiHolder::api) }
    // The attribute holds a single object value that is not indexed, unique, a component,
    // immutable or cascade-deleted.
    RTdeclareAttribute_fnNvajE(FrontendDocumentApiHolder::api, "fleet.frontend.fsd.FrontendDocumentApiHolder/api", RTSchemaConstructor(indexed = false, uniqueValue = false, isComponent = false, many = false, ifNotExists = false, immutable = false, isObject = true, cascadeDelete = false))
    // The !! relies on the declaration just above having made the attribute findable, and this id
    // is what the generated accessors read and write.
    return FrontendDocumentApiHolderGeneratedSchema(RTfindAttribute(FrontendDocumentApiHolder::api)!!)
  }
}
