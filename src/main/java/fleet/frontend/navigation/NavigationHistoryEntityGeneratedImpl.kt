/*
 * Backs the two history attributes with the schema's attributes, reading through RTget and writing
 * through RTset. The position is read as a Number and converted to Int, so any stored numeric type
 * is accepted, and places is cast unchecked to the list type.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import kotlinx.collections.immutable.PersistentList

class NavigationHistoryEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: NavigationHistoryEntityGeneratedSchema) : BaseEntity(eid, NavigationHistoryEntity::class, initialized), NavigationHistoryEntity {
  override var position: Int
    get() {
      return (RTget(this, entitySchema.positionAttr) as Number).toInt()
    }
    set(newvalue) {
      RTset(this, entitySchema.positionAttr, newvalue)
    }
  override var places: PersistentList<NavigationHistoryEntryEntity>
    get() {
      return RTget(this, entitySchema.placesAttr) as PersistentList<NavigationHistoryEntryEntity>
    }
    set(newvalue) {
      RTset(this, entitySchema.placesAttr, newvalue)
    }
}
