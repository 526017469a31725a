/*
 * Exposes the window entity's fields as Kotlin properties backed by the rhizomedb store. Each
 * getter calls RTget with this entity and one attribute id from the shared schema object, then
 * casts the result to the declared type. Each setter passes the new value to RTset with that same
 * id. No property keeps a value in this object, so every read goes to the store and every write
 * goes to it.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.dock.connectors.WorkspaceEmptyStateItemKey

import io.lacuna.bifurcan.List

/**
 * The schema passed here supplies every attribute id, while eid and initialized go straight to
 * BaseEntity together with the WindowEntity class.
 */
public class WindowEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: WindowEntityGeneratedSchema) : BaseEntity(eid, WindowEntity::class, initialized),
                                                                                                       WindowEntity {
  /**
   * The cast checks only that the value is a Pair, because type arguments are erased, so the Long
   * elements are not checked until they are used.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this, entitySchema.parentAttr, value)
  /**
   * For a non-null type like this one, the cast throws if RTget yields null, so reading the
   * property needs the attribute to hold a value.
   */
  override var bottomPanel: TabGroupEntity
    get() = RTget(this, entitySchema.bottomPanelAttr) as TabGroupEntity
    set(value) = RTset(this, entitySchema.bottomPanelAttr, value)
  override var contrast: Float
    get() = RTget(this, entitySchema.contrastAttr) as Float
    set(value) = RTset(this, entitySchema.contrastAttr, value)
  override var defaultTitle: String
    get() = RTget(this, entitySchema.defaultTitleAttr) as String
    set(value) = RTset(this, entitySchema.defaultTitleAttr, value)
  override var focusPlace: WindowFocusPlace
    get() = RTget(this, entitySchema.focusPlaceAttr) as WindowFocusPlace
    set(value) = RTset(this, entitySchema.focusPlaceAttr, value)
  override var focused: Boolean
    get() = RTget(this, entitySchema.focusedAttr) as Boolean
    set(value) = RTset(this, entitySchema.focusedAttr, value)
  override var fullScreen: Boolean
    get() = RTget(this, entitySchema.fullScreenAttr) as Boolean
    set(value) = RTset(this, entitySchema.fullScreenAttr, value)
  override var header: WindowHeaderEntity
    get() = RTget(this, entitySchema.headerAttr) as WindowHeaderEntity
    set(value) = RTset(this, entitySchema.headerAttr, value)
  /**
   * Nullable properties such as this one return null when the attribute holds no value, where the
   * non-null ones would throw.
   */
  override var id: Long?
    get() = RTget(this, entitySchema.idAttr) as Long?
    set(value) = RTset(this, entitySchema.idAttr, value)
  override var lastFocusedSplit: TabGroupEntity
    get() = RTget(this, entitySchema.lastFocusedSplitAttr) as TabGroupEntity
    set(value) = RTset(this, entitySchema.lastFocusedSplitAttr, value)
  override var leftPanel: TabGroupEntity
    get() = RTget(this, entitySchema.leftPanelAttr) as TabGroupEntity
    set(value) = RTset(this, entitySchema.leftPanelAttr, value)
  /**
   * List here is the bifurcan List imported above, not the Kotlin one, and as with the Pair the
   * cast does not check its element type.
   */
  override var overlayOrder: List<Long>
    get() = RTget(this, entitySchema.overlayOrderAttr) as List<Long>
    set(value) = RTset(this, entitySchema.overlayOrderAttr, value)
  override var paintFlashingEnabled: Boolean?
    get() = RTget(this, entitySchema.paintFlashingEnabledAttr) as Boolean?
    set(value) = RTset(this, entitySchema.paintFlashingEnabledAttr, value)
  override var recentWorkspacesActiveItem: WorkspaceEmptyStateItemKey?
    get() = RTget(this, entitySchema.recentWorkspacesActiveItemAttr) as WorkspaceEmptyStateItemKey?
    set(value) = RTset(this, entitySchema.recentWorkspacesActiveItemAttr, value)
  override var recentWorkspacesPopupShown: Boolean
    get() = RTget(this, entitySchema.recentWorkspacesPopupShownAttr) as Boolean
    set(value) = RTset(this, entitySchema.recentWorkspacesPopupShownAttr, value)
  override var rightPanel: TabGroupEntity
    get() = RTget(this, entitySchema.rightPanelAttr) as TabGroupEntity
    set(value) = RTset(this, entitySchema.rightPanelAttr, value)
  override var splitLayout: SplitLayout
    get() = RTget(this, entitySchema.splitLayoutAttr) as SplitLayout
    set(value) = RTset(this, entitySchema.splitLayoutAttr, value)
  /**
   * Setting passes the whole list to RTset as one value, so this property is read and written as a
   * single attribute.
   */
  override var splits: List<TabGroupEntity>
    get() = RTget(this, entitySchema.splitsAttr) as List<TabGroupEntity>
    set(value) = RTset(this, entitySchema.splitsAttr, value)
  override var uiInspectorEnabled: Boolean?
    get() = RTget(this, entitySchema.uiInspectorEnabledAttr) as Boolean?
    set(value) = RTset(this, entitySchema.uiInspectorEnabledAttr, value)
}
