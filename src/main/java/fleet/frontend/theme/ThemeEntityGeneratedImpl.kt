/*
 * Backs the ThemeEntity properties with database attributes: each getter reads its attribute from
 * the schema through RTget and casts it, and each setter writes through RTset.
 */
package fleet.frontend.theme

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.dock.api.ThemeId

class ThemeEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: ThemeEntityGeneratedSchema) : BaseEntity(eid = eid, type = ThemeEntity::class, initialized = initialized), ThemeEntity {
  /**
   * The casts are not checked against the stored value, so a missing or differently typed value
   * throws when it is read.
   */
  override var isEditable: Boolean
      get() = RTget(this, entitySchema.isEditableAttr) as Boolean
      set(value) = RTset(this, entitySchema.isEditableAttr, value)
  override var name: String
      get() = RTget(this, this.entitySchema.nameAttr) as String
      set(value) = RTset(this, entitySchema.nameAttr, value)
  override var themeId: ThemeId
      get() = RTget(this, this.entitySchema.themeIdAttr) as ThemeId
      set(value) = RTset(this, entitySchema.themeIdAttr, value)
}
