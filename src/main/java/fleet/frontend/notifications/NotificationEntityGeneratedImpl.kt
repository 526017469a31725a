/*
 * Backs each notification property with a database attribute. Getters read through RTget using the
 * attribute id held in the generated schema, and setters write through RTset. Each instance is
 * produced by that schema's create.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class NotificationEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: NotificationEntityGeneratedSchema) : BaseEntity(eid, NotificationEntity::class, initialized), NotificationEntity {
  /**
   * The cast throws ClassCastException if the stored value is not a String; the other getters cast
   * the same way.
   */
  override var caption: String
    get() = RTget(this, entitySchema.captionAttr) as String
    set(value) {
      RTset(this, entitySchema.captionAttr, value)
    }

  override var category: NotificationCategoryId
    get() = RTget(this, entitySchema.categoryAttr) as NotificationCategoryId
    set(value) {
      RTset(this, entitySchema.categoryAttr, value)
    }

  override var state: NotificationState
    get() = RTget(this, entitySchema.stateAttr) as NotificationState
    set(value) {
      RTset(this, entitySchema.stateAttr, value)
    }

  override var time: NotificationTime
    get() = RTget(this, entitySchema.timeAttr) as NotificationTime
    set(value) {
      RTset(this, entitySchema.timeAttr, value)
    }
}
