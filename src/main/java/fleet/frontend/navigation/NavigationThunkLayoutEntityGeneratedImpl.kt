/*
 * Implements the navigation thunk entity by keeping every property as an attribute of entity eid,
 * with attribute handles taken from the supplied schema. Each getter reads through RTget and casts
 * the result, and each setter writes through RTset, so this object holds no property state beyond
 * eid and the schema.
 */
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.layout.LayoutEntity
import kotlinx.coroutines.CompletableJob
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

/**
 * The entity's interface class is handed to BaseEntity together with eid and the initialized flag.
 */
class NavigationThunkLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: NavigationThunkLayoutEntityGeneratedSchema) : NavigationThunkLayoutEntity, BaseEntity(eid, NavigationThunkLayoutEntity::class, initialized) {
  /**
   * The cast to Pair<Long, Long>? is unchecked for the element types, so a Pair of other types
   * passes here and fails only where an element is used as Long.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value: Pair<Long, Long>?) {
      RTset(this, entitySchema.focusCounterAttr, value)
    }
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value: LayoutEntity?) {
      RTset(this, entitySchema.parentAttr, value)
    }
  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?
    set(value: TabClosingPolicy.Closeable?) {
      RTset(this, entitySchema.closingPolicyAttr, value)
    }
  /**
   * Cast to non-null String: a null read throws here instead of returning null.
   */
  override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(value: String) {
      RTset(this, entitySchema.displayNameAttr, value)
    }
  override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
    set(value: Boolean?) {
      RTset(this, entitySchema.focusableContentAttr, value)
    }
  override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
    set(value: Boolean?) {
      RTset(this, entitySchema.headerFocusedAttr, value)
    }
  /**
   * As with focusCounter, only ThemeKey is checked at runtime; its String argument is erased.
   */
  override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
    set(value: ThemeKey<String>?) {
      RTset(this, entitySchema.iconAttr, value)
    }
  override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
    set(value: Boolean?) {
      RTset(this, entitySchema.isDraggingAttr, value)
    }
  override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
    set(value: NavigationKey?) {
      RTset(this, entitySchema.navigationInfoAttr, value)
    }
  /**
   * Non-null cast like displayName; params and priority below are cast the same way, so a null
   * read of any of them throws.
   */
  override var completable: CompletableJob
    get() = RTget(this, entitySchema.completableAttr) as CompletableJob
    set(value: CompletableJob) {
      RTset(this, entitySchema.completableAttr, value)
    }
  override var params: NavigationParameters
    get() = RTget(this, entitySchema.paramsAttr) as NavigationParameters
    set(value: NavigationParameters) {
      RTset(this, entitySchema.paramsAttr, value)
    }
  override var priority: Boolean
    get() = RTget(this, entitySchema.priorityAttr) as Boolean
    set(value: Boolean) {
      RTset(this, entitySchema.priorityAttr, value)
    }
}
