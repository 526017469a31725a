/*
 * Implements WrapperTabEntity on top of the entity database. Every property reads and writes
 * through RTget and RTset with an attribute id taken from the WrapperTabEntityGeneratedSchema
 * passed in at construction, and none keeps a value in the object. Apart from child, which
 * WrapperTabEntity declares, the properties override ones it inherits from TabEntity. The content
 * and sharedUID logic stays in the interface and works through these accessors, so the parent and
 * child stored here are the two links it compares.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

class WrapperTabEntityGeneratedImpl(eid: Long,
                                    initialized: Boolean,
                                    val entitySchema: WrapperTabEntityGeneratedSchema): BaseEntity(eid,
                                                                                                   WrapperTabEntity::class,
                                                                                                   initialized),
                                                                                        WrapperTabEntity {
  /**
   * The suppression is needed because only Pair can be checked at runtime; the Long type arguments
   * are erased, so a wrongly typed pair would fail only when its parts are used.
   */
  @Suppress("UNCHECKED_CAST")
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this as Entity, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(this as Entity, entitySchema.focusCounterAttr, value)

  /**
   * content in WrapperTabEntity searches this attribute in reverse to find the tab whose parent is
   * a given wrapper.
   */
  override var parent: LayoutEntity?
    get() = RTget(this as Entity, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this as Entity, entitySchema.parentAttr, value)

  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this as Entity, entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?
    set(value) = RTset(this as Entity, entitySchema.closingPolicyAttr, value)

  /**
   * displayName is the only non-null type among these properties, so its getter is the only cast
   * with no null allowed.
   */
  override var displayName: String
    get() = RTget(this as Entity, entitySchema.displayNameAttr) as String
    set(value) = RTset(this as Entity, entitySchema.displayNameAttr, value)

  override var focusableContent: Boolean?
    get() = RTget(this as Entity, entitySchema.focusableContentAttr) as Boolean?
    set(value) = RTset(this as Entity, entitySchema.focusableContentAttr, value)

  override var headerFocused: Boolean?
    get() = RTget(this as Entity, entitySchema.headerFocusedAttr) as Boolean?
    set(value) = RTset(this as Entity, entitySchema.headerFocusedAttr, value)

  /**
   * Same erasure as focusCounter: only ThemeKey is checked, not its String argument.
   */
  @Suppress("UNCHECKED_CAST")
  override var icon: ThemeKey<String>?
    get() = RTget(this as Entity, entitySchema.iconAttr) as ThemeKey<String>?
    set(value) = RTset(this as Entity, entitySchema.iconAttr, value)

  override var isDragging: Boolean?
    get() = RTget(this as Entity, entitySchema.isDraggingAttr) as Boolean?
    set(value) = RTset(this as Entity, entitySchema.isDraggingAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget(this as Entity, entitySchema.navigationInfoAttr) as NavigationKey?
    set(value) = RTset(this as Entity, entitySchema.navigationInfoAttr, value)

  /**
   * This must name the same tab whose parent is this wrapper, or content in WrapperTabEntity
   * throws.
   */
  override var child: TabEntity?
    get() = RTget(this as Entity, entitySchema.childAttr) as TabEntity?
    set(value) = RTset(this as Entity, entitySchema.childAttr, value)
}
