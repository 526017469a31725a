/*
 * Backs ExceptionLimitNotification with stored attributes instead of fields. Every getter passes
 * an attribute id from entitySchema to RTget and casts the value, and every setter writes through
 * RTset with that id. ExceptionLimitNotificationGeneratedSchema supplies the ids and, through
 * create, builds these objects.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

public class ExceptionLimitNotificationGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val `entitySchema`: ExceptionLimitNotificationGeneratedSchema,
) : BaseEntity(eid, ExceptionLimitNotification::class, initialized),
    ExceptionLimitNotification {
  /**
   * A null or wrongly typed stored value makes the `as` cast throw, so reads depend on the
   * attribute holding a String.
   */
  public override var `caption`: String
    get() = this.RTget(`entitySchema`.captionAttr) as String
    set(value) {
      this.RTset(`entitySchema`.captionAttr, value)
    }

  public override var `category`: NotificationCategoryId
    get() = this.RTget(`entitySchema`.categoryAttr) as NotificationCategoryId
    set(value) {
      this.RTset(`entitySchema`.categoryAttr, value)
    }

  public override var `state`: NotificationState
    get() = this.RTget(`entitySchema`.stateAttr) as NotificationState
    set(value) {
      this.RTset(`entitySchema`.stateAttr, value)
    }

  public override var `time`: NotificationTime
    get() = this.RTget(`entitySchema`.timeAttr) as NotificationTime
    set(value) {
      this.RTset(`entitySchema`.timeAttr, value)
    }

  /**
   * message is declared by ExceptionLimitNotification; caption, category, state and time belong to
   * NotificationEntity.
   */
  public override var `message`: String
    get() = this.RTget(`entitySchema`.messageAttr) as String
    set(value) {
      this.RTset(`entitySchema`.messageAttr, value)
    }
}
