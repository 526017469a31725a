/*
 * Registers the schema for NavigationHistoryEntryEntity and returns the factory that creates its
 * entities. It records the entity's own supertype and links the navigationInfo and parameters
 * properties to attributes when a lookup finds them. It declares both attributes under qualified
 * string names with the same RTSchemaConstructor flags, then resolves them again for
 * NavigationHistoryEntryEntityGeneratedSchema.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object NavigationHistoryEntryEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, NavigationHistoryEntryEntity::class)
    RTfindAttribute(this, NavigationHistoryEntryEntity::navigationInfo)?.let { attr -> RTaddPropertyToAttribute(this, attr, NavigationHistoryEntryEntity::navigationInfo) }
    RTfindAttribute(this, NavigationHistoryEntryEntity::parameters)?.let { attr -> RTaddPropertyToAttribute(this, attr, NavigationHistoryEntryEntity::parameters) }
    RTdeclareAttribute_fnNvajE(this, NavigationHistoryEntryEntity::navigationInfo, "fleet.frontend.navigation.NavigationHistoryEntryEntity/navigationInfo", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, NavigationHistoryEntryEntity::parameters, "fleet.frontend.navigation.NavigationHistoryEntryEntity/parameters", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Each lookup here relies on the declarations just above. A null result makes the !! throw, so
    // reordering these steps breaks registration.
    return NavigationHistoryEntryEntityGeneratedSchema(navigationInfoAttr = RTfindAttribute(this, NavigationHistoryEntryEntity::navigationInfo)!!, parametersAttr = RTfindAttribute(this, NavigationHistoryEntryEntity::parameters)!!)
  }
}
