/*
 * Implements WorkspaceTreeTabEntity as a BaseEntity that keeps no property values in fields: each
 * getter calls RTget with the matching attribute from entitySchema and casts the result, and each
 * setter hands the value to RTset. The eid and initialized flag pass straight to BaseEntity,
 * tagged with the WorkspaceTreeTabEntity type. Besides the tab's own renamingItem, targetEntry and
 * workspaceTree, it implements the tool and layout properties inherited through ToolEntity.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy.Closeable

/**
 * entitySchema must hold an attribute for every property below, since each accessor looks its
 * attribute up there.
 */
class WorkspaceTreeTabEntityGeneratedImpl(eid: Long,
                                          initialized: Boolean,
                                          val entitySchema: WorkspaceTreeTabEntityGeneratedSchema
                                          ): BaseEntity(eid, WorkspaceTreeTabEntity::class, initialized), WorkspaceTreeTabEntity {
  
  /**
   * At runtime the cast only checks for a Pair, so wrong element types would not fail here. The
   * same applies to ThemeKey<String> in icon.
   */
  override var focusCounter: Pair<kotlin.Long, kotlin.Long>?
    get() = (this as Entity).RTget(entitySchema.focusCounterAttr) as Pair<kotlin.Long, kotlin.Long>?
    set(value) { (this as Entity).RTset(entitySchema.focusCounterAttr, value) }
  override var parent: LayoutEntity?
    get() = (this as Entity).RTget(entitySchema.parentAttr) as LayoutEntity?
    set(value) { (this as Entity).RTset(entitySchema.parentAttr, value) }
  override var closingPolicy: Closeable?
    get() = (this as Entity).RTget(entitySchema.closingPolicyAttr) as Closeable?
    set(value) { (this as Entity).RTset(entitySchema.closingPolicyAttr, value) }
  /**
   * Non-null, so a null from RTget fails this cast with an exception; revealInFilesTree sets
   * "Files" when it creates a tab.
   */
  override var displayName: kotlin.String
    get() = (this as Entity).RTget(entitySchema.displayNameAttr) as kotlin.String
    set(value) { (this as Entity).RTset(entitySchema.displayNameAttr, value) }
  override var focusableContent: kotlin.Boolean?
    get() = (this as Entity).RTget(entitySchema.focusableContentAttr) as kotlin.Boolean?
    set(value) { (this as Entity).RTset(entitySchema.focusableContentAttr, value) }
  override var headerFocused: kotlin.Boolean?
    get() = (this as Entity).RTget(entitySchema.headerFocusedAttr) as kotlin.Boolean?
    set(value) { (this as Entity).RTset(entitySchema.headerFocusedAttr, value) }
  override var icon: ThemeKey<String>?
    get() = (this as Entity).RTget(entitySchema.iconAttr) as ThemeKey<String>?
    set(value) { (this as Entity).RTset(entitySchema.iconAttr, value) }
  override var isDragging: kotlin.Boolean?
    get() = (this as Entity).RTget(entitySchema.isDraggingAttr) as kotlin.Boolean?
    set(value) { (this as Entity).RTset(entitySchema.isDraggingAttr, value) }
  override var navigationInfo: NavigationKey?
    get() = (this as Entity).RTget(entitySchema.navigationInfoAttr) as NavigationKey?
    set(value) { (this as Entity).RTset(entitySchema.navigationInfoAttr, value) }
  override var gotoToolName: kotlin.String?
    get() = (this as Entity).RTget(entitySchema.gotoToolNameAttr) as kotlin.String?
    set(value) { (this as Entity).RTset(entitySchema.gotoToolNameAttr, value) }
  override var renamingItem: WorkspaceTreeItem?
    get() = (this as Entity).RTget(entitySchema.renamingItemAttr) as WorkspaceTreeItem?
    set(value) { (this as Entity).RTset(entitySchema.renamingItemAttr, value) }
  /**
   * revealInFilesTree overwrites this on every reveal, reusing the window's existing tab when one
   * exists.
   */
  override var targetEntry: FSEntry?
    get() = (this as Entity).RTget(entitySchema.targetEntryAttr) as FSEntry?
    set(value) { (this as Entity).RTset(entitySchema.targetEntryAttr, value) }
  /**
   * Non-null like displayName; revealInFilesTree assigns it at creation, reusing the single
   * existing WorkspaceTree or creating one.
   */
  override var workspaceTree: WorkspaceTree
    get() = (this as Entity).RTget(entitySchema.workspaceTreeAttr) as WorkspaceTree
    set(value) { (this as Entity).RTset(entitySchema.workspaceTreeAttr, value) }
}
