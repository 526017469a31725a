/*
 * Implements the entry entity by routing each property to the database through the attribute ids
 * its schema carries.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class NavigationHistoryEntryEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: NavigationHistoryEntryEntityGeneratedSchema,
) : BaseEntity(eid, NavigationHistoryEntryEntity::class, initialized), NavigationHistoryEntryEntity {
  /**
   * Reads cast the stored value to the declared type, so a null or differently typed value throws.
   * Writes go to the same attribute through RTset.
   */
  override var navigationInfo: fleet.frontend.navigation.NavigationKey
    get() = RTget(this, entitySchema.navigationInfoAttr) as fleet.frontend.navigation.NavigationKey
    set(value) { RTset(this, entitySchema.navigationInfoAttr, value) }

  override var parameters: fleet.frontend.navigation.NavigationParameters
    get() = RTget(this, entitySchema.parametersAttr) as fleet.frontend.navigation.NavigationParameters
    set(value) { RTset(this, entitySchema.parametersAttr, value) }
}
