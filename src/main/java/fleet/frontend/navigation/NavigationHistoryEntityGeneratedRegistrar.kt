/*
 * Builds the database schema for NavigationHistoryEntity and returns the factory that later
 * creates its entities. registerSchema records RetractableEntity and NavigationHistoryEntity as
 * supertypes. It links the places and position properties to any attributes a lookup already
 * finds, and declares both attributes under their qualified string names. It then looks each
 * attribute up again and hands the two Long ids to NavigationHistoryEntityGeneratedSchema.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object NavigationHistoryEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, NavigationHistoryEntity::class)
    RTfindAttribute(this, NavigationHistoryEntity::position)?.let { attr -> RTaddPropertyToAttribute(this, attr, NavigationHistoryEntity::position) }
    RTfindAttribute(this, NavigationHistoryEntity::places)?.let { attr -> RTaddPropertyToAttribute(this, attr, NavigationHistoryEntity::places) }
    RTdeclareAttribute_fnNvajE(this, NavigationHistoryEntity::places, "fleet.frontend.navigation.NavigationHistoryEntity/places", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, NavigationHistoryEntity::position, "fleet.frontend.navigation.NavigationHistoryEntity/position", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The declarations above must come before this lookup: if either attribute is still not found,
    // the !! throws and registration fails.
    return NavigationHistoryEntityGeneratedSchema(placesAttr = RTfindAttribute(this, NavigationHistoryEntity::places)!!, positionAttr = RTfindAttribute(this, NavigationHistoryEntity::position)!!)
  }
}
