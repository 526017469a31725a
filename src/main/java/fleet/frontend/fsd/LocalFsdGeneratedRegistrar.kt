/*
 * Registers the LocalFsd entity type. It records the type, links api and route to any attributes
 * already found, and declares both under fleet.frontend.fsd.LocalFsd/ names. It then returns a
 * LocalFsdGeneratedSchema with their ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor

/**
 * Generated from [fleet.frontend.fsd.LocalFsd].
 **/
object LocalFsdGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory = run {
    RTsuperclass(this, LocalFsd::class)
    val `LocalFsd$api$ref` = RTfindAttribute(this, LocalFsd::api)
    `LocalFsd$api$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsd::api) }
    val `LocalFsd$route$ref` = RTfindAttribute(this, LocalFsd::route)
    `LocalFsd$route$ref`?.let { RTaddPropertyToAttribute(this, it, LocalFsd::route) }
    // These attributes are declared here, unlike in LocalFsService's registrar, and the !! lookups
    // at the end run only after both declarations.
    RTdeclareAttribute(this, LocalFsd::api, "fleet.frontend.fsd.LocalFsd/api", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(this, LocalFsd::route, "fleet.frontend.fsd.LocalFsd/route", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    LocalFsdGeneratedSchema(
      apiAttr = RTfindAttribute(this, LocalFsd::api)!!,
      routeAttr = RTfindAttribute(this, LocalFsd::route)!!,
    )
  }
}
