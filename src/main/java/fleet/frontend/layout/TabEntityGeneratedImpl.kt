/*
 * Implements TabEntity on rhizomedb storage: each property getter reads its attribute with RTget
 * and casts the result, and each setter writes with RTset, using the attribute handles held in
 * entitySchema. The object holds no property values itself, so every access goes through RTget or
 * RTset for this entity.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationKey
import kotlin.Pair
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

public class TabEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: TabEntityGeneratedSchema,
) : BaseEntity(eid, TabEntity::class, initialized), TabEntity {

  /**
   * The cast checks only for Pair; the Long element types are not checked, because generic
   * arguments are erased at runtime.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)

  /**
   * Inherited from LayoutEntity; closeTab and isActiveTab read this to find the owning tab group
   * or parent tab.
   */
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this, entitySchema.parentAttr, value)

  override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
    set(value) = RTset(this, entitySchema.focusableContentAttr, value)

  override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
    set(value) = RTset(this, entitySchema.headerFocusedAttr, value)

  override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
    set(value) = RTset(this, entitySchema.iconAttr, value)

  override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
    set(value) = RTset(this, entitySchema.isDraggingAttr, value)

  /**
   * The cast is to non-null String, so reading this when the attribute holds no value throws
   * instead of returning null.
   */
  override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(value) = RTset(this, entitySchema.displayNameAttr, value)

  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?
    set(value) = RTset(this, entitySchema.closingPolicyAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
    set(value) = RTset(this, entitySchema.navigationInfoAttr, value)
}
