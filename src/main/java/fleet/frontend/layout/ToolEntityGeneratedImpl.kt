/*
 * Implements ToolEntity as a BaseEntity whose properties keep no values of their own. Every getter
 * reads its attribute from the entity schema with RTget and casts the result, and every setter
 * writes it back with RTset. All property state therefore lives in the database under the entity
 * id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy.Closeable

/**
 * eid picks the entity whose attributes these accessors read and write, entitySchema supplies one
 * attribute per property, and initialized is passed to BaseEntity unchanged.
 */
class ToolEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: ToolEntityGeneratedSchema) : BaseEntity(eid, ToolEntity::class, initialized), ToolEntity {
    /**
     * Generic casts such as Pair<Long, Long> and ThemeKey<String> are unchecked, so a read only
     * verifies the outer type.
     */
    override var focusCounter: Pair<Long, Long>?
        get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
        set(value) {
          RTset(this, entitySchema.focusCounterAttr, value)
        }
    override var parent: LayoutEntity?
        get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
        set(value) {
          RTset(this, entitySchema.parentAttr, value)
        }
    override var closingPolicy: Closeable?
        get() = RTget(this, entitySchema.closingPolicyAttr) as Closeable?
        set(value) {
          RTset(this, entitySchema.closingPolicyAttr, value)
        }
    /**
     * Unlike every other property here, the cast is non-null, so reading with no stored value
     * throws instead of returning null.
     */
    override var displayName: String
        get() = RTget(this, entitySchema.displayNameAttr) as String
        set(value) {
          RTset(this, entitySchema.displayNameAttr, value)
        }
    override var focusableContent: Boolean?
        get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
        set(value) {
          RTset(this, entitySchema.focusableContentAttr, value)
        }
    override var headerFocused: Boolean?
        get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
        set(value) {
          RTset(this, entitySchema.headerFocusedAttr, value)
        }
    override var icon: ThemeKey<String>?
        get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
        set(value) {
          RTset(this, entitySchema.iconAttr, value)
        }
    override var isDragging: Boolean?
        get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
        set(value) {
          RTset(this, entitySchema.isDraggingAttr, value)
        }
    override var navigationInfo: NavigationKey?
        get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
        set(value) {
          RTset(this, entitySchema.navigationInfoAttr, value)
        }
    override var gotoToolName: String?
        get() = RTget(this, entitySchema.gotoToolNameAttr) as String?
        set(value) {
          RTset(this, entitySchema.gotoToolNameAttr, value)
        }
}
