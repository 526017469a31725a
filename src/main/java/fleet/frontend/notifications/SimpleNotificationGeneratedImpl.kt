/*
 * Implements SimpleNotification as a database entity whose properties all read and write through
 * attribute ids held by its schema. Each getter calls RTget with the matching id and casts the
 * result, and each setter passes the value to RTset. Instances are built by
 * SimpleNotificationGeneratedSchema.create, so the ids come from the registrar's lookups.
 */
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import noria.model.ThemeKey
import noria.ui.core.UIContext

/**
 * The entity's class is recorded as SimpleNotification, not as this implementing class.
 */
class SimpleNotificationGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: SimpleNotificationGeneratedSchema) :
    BaseEntity(eid, SimpleNotification::class, initialized), SimpleNotification {

    /**
     * A stored value of another type, or null, makes the getter's cast throw instead of returning
     * a value.
     */
    override var caption: String
        get() {
          return RTget(this, entitySchema.captionAttr) as String
        }
        set(value) {
          RTset(this, entitySchema.captionAttr, value)
        }

    override var category: NotificationCategoryId
        get() {
          return RTget(this, entitySchema.categoryAttr) as NotificationCategoryId
        }
        set(value) {
          RTset(this, entitySchema.categoryAttr, value)
        }

    override var state: NotificationState
        get() {
          return RTget(this, entitySchema.stateAttr) as NotificationState
        }
        set(value) {
          RTset(this, entitySchema.stateAttr, value)
        }

    override var time: NotificationTime
        get() {
          return RTget(this, entitySchema.timeAttr) as NotificationTime
        }
        set(value) {
          RTset(this, entitySchema.timeAttr, value)
        }

    override var builder: UIContext.() -> Unit
        get() {
          return RTget(this, entitySchema.builderAttr) as UIContext.() -> Unit
        }
        set(value) {
          RTset(this, entitySchema.builderAttr, value)
        }

    override var icon: ThemeKey<String>
        get() {
          return RTget(this, entitySchema.iconAttr) as ThemeKey<String>
        }
        set(value) {
          RTset(this, entitySchema.iconAttr, value)
        }
}
