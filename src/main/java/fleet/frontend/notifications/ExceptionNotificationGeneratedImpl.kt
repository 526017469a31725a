/*
 * Backs each ExceptionNotification property with a database attribute: every getter reads through
 * RTget and every setter writes through RTset, using attribute ids held in the schema object
 * passed to the constructor. Each getter casts the stored value with as, so a value of another
 * type fails at that cast.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.ExceptionEvent

/**
 * eid and initialized go straight to BaseEntity; entitySchema is the instance that
 * ExceptionNotificationGeneratedSchema.create passes as this.
 */
class ExceptionNotificationGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ExceptionNotificationGeneratedSchema,
) : BaseEntity(eid, ExceptionNotification::class, initialized), ExceptionNotification {
  override var caption: kotlin.String
    get() = RTget(this, entitySchema.captionAttr) as kotlin.String
    set(value: kotlin.String) { RTset(this, entitySchema.captionAttr, value) }
  override var category: NotificationCategoryId
    get() = RTget(this, entitySchema.categoryAttr) as NotificationCategoryId
    set(value: NotificationCategoryId) { RTset(this, entitySchema.categoryAttr, value) }
  override var state: NotificationState
    get() = RTget(this, entitySchema.stateAttr) as NotificationState
    set(value: NotificationState) { RTset(this, entitySchema.stateAttr, value) }
  override var time: NotificationTime
    get() = RTget(this, entitySchema.timeAttr) as NotificationTime
    set(value: NotificationTime) { RTset(this, entitySchema.timeAttr, value) }
  override var event: ExceptionEvent
    get() = RTget(this, entitySchema.eventAttr) as ExceptionEvent
    set(value: ExceptionEvent) { RTset(this, entitySchema.eventAttr, value) }
  override var reportId: Int
    get() = RTget(this, entitySchema.reportIdAttr) as Int
    set(value: Int) { RTset(this, entitySchema.reportIdAttr, value) }
}
