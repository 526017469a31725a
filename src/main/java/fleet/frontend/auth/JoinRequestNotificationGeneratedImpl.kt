/*
 * Backs each JoinRequestNotification property with a database attribute. Every getter reads
 * through RTget and casts the value, and every setter writes through RTset, using attribute ids
 * held in the schema passed at construction. JoinRequestNotificationGeneratedSchema.create builds
 * instances and passes itself in as that schema.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.user.AdmittanceEntity
import fleet.frontend.notifications.NotificationCategoryId
import fleet.frontend.notifications.NotificationState
import fleet.frontend.notifications.NotificationTime

public class JoinRequestNotificationGeneratedImpl(
  eid: Long, initialized: Boolean,
  public val entitySchema: JoinRequestNotificationGeneratedSchema,
) : BaseEntity(eid, JoinRequestNotification::class, initialized), JoinRequestNotification {
  /**
   * Caption, category, state and time are inherited from NotificationEntity, and the registrar
   * resolves their ids from NotificationEntity's attributes.
   */
  override var caption: String
    get() = RTget(this, entitySchema.captionAttr) as String
    set(value) { RTset(this, entitySchema.captionAttr, value) }
  override var category: NotificationCategoryId
    get() = RTget(this, entitySchema.categoryAttr) as NotificationCategoryId
    set(value) { RTset(this, entitySchema.categoryAttr, value) }
  override var state: NotificationState
    get() = RTget(this, entitySchema.stateAttr) as NotificationState
    set(value) { RTset(this, entitySchema.stateAttr, value) }
  override var time: NotificationTime
    get() = RTget(this, entitySchema.timeAttr) as NotificationTime
    set(value) { RTset(this, entitySchema.timeAttr, value) }
  /**
   * This is the only property cast to a nullable type, matching the interface's declaration.
   */
  override var admittance: AdmittanceEntity?
    get() = RTget(this, entitySchema.admittanceAttr) as AdmittanceEntity?
    set(value) { RTset(this, entitySchema.admittanceAttr, value) }
}
