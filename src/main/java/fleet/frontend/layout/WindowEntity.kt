/*
 * Models a top-level window as a layout entity in the rhizome database, made of a header, one or
 * more main tab-group splits, and left, right and bottom panels, along with focus, overlay and
 * full-screen state. The interface maps a child to a WindowFocusPlace, resolves the focused child
 * from focusPlace (a modal dialog comes first), decides visibility, and shows or detaches
 * children. showChild keeps focusPlace and lastFocusedSplit in step, and title and splitToUse read
 * lastFocusedSplit. Top-level ChangeScope helpers update the separate WindowPosition entity, add a
 * second split, and turn on the workspace empty-state flag.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.common.WorkspaceEntity
import fleet.common.maybeCurrentWorkspace
import fleet.common.readableName
import fleet.dock.connectors.WorkspaceEmptyStateItemKey
import fleet.frontend.actions.ActionsReports
import fleet.frontend.navigation.newNavigationHistoryEntity
import fleet.kernel.ChangeScope
import fleet.kernel.register

import fleet.util.toBifurcan

import io.lacuna.bifurcan.List

import java.util.concurrent.atomic.AtomicLong

import noria.model.ActionTag
import noria.model.dimensions.Point
import noria.model.dimensions.Rect
import noria.model.dimensions.Size
import noria.ui.components.split.SplitPart

interface WindowEntity : LayoutEntity {
  var defaultTitle: String

  val title: String
    get() {
      // With workspace "proj" and active tab "Main.kt" the title is "Main.kt — proj". Without a
      // workspace name, defaultTitle is used even when a tab is active.
      val workspaceName = maybeCurrentWorkspace()?.settings?.readableName()
      val activeTab = lastFocusedSplit.active as? TabEntity
      return when {
        workspaceName != null && activeTab != null -> "${activeTab.displayName} — $workspaceName"
        workspaceName != null -> workspaceName
        else -> defaultTitle
      }
    }

  /**
   * This is true once any WorkspaceEntity singleton exists in the database, whatever this window
   * holds.
   */
  val initialized: Boolean
    get() = singletonOrNull<WorkspaceEntity>() != null

  val key: Any
    get() = eid

  var id: Long?

  var contrast: Float

  var focused: Boolean

  var header: WindowHeaderEntity

  var splitLayout: SplitLayout

  var splits: List<TabGroupEntity>

  @CascadeDeleteBy
  var lastFocusedSplit: TabGroupEntity

  @CascadeDeleteBy
  var rightPanel: TabGroupEntity

  @CascadeDeleteBy
  var leftPanel: TabGroupEntity

  @CascadeDeleteBy
  var bottomPanel: TabGroupEntity

  var focusPlace: WindowFocusPlace

  var overlayOrder: List<Long>

  var fullScreen: Boolean

  var paintFlashingEnabled: Boolean?
  var uiInspectorEnabled: Boolean?

  var recentWorkspacesPopupShown: Boolean

  var recentWorkspacesActiveItem: WorkspaceEmptyStateItemKey?

  val splitToUse: TabGroupEntity
    get() = lastFocusedSplit

  /**
   * bifurcan's List.size() returns a Long, hence the 1L; openNewSplit requires this to be true.
   */
  val singleLayout: Boolean
    get() = splits.size() == 1L

  /**
   * The panels and the header are matched before the splits, and any other entity must be one of
   * the splits or this throws.
   */
  fun windowFocusPlace(entity: LayoutEntity): WindowFocusPlace =
    when (entity) {
      leftPanel -> WindowFocusPlace.LeftPanel
      bottomPanel -> WindowFocusPlace.BottomPanel
      rightPanel -> WindowFocusPlace.RightPanel
      header -> WindowFocusPlace.Header
      else -> {
        // The MainSplit place stores a position, not the split itself, so inserting a split at the
        // front moves what an existing index resolves to.
        val index = splits.indexOf(entity)
        if (index >= 0) WindowFocusPlace.MainSplit(index) else error("$entity is not a child!")
      }
    }

  override val isFocused: Boolean get() = focused

  override val focusedChild: LayoutEntity?
    get() {
      val place = focusPlace
      // a modal dialog always takes focus over the window's own parts
      val modalDialog = dialogs.lastOrNull { it.modal }
      // nth with a null default gives null rather than throwing when the stored index is past the
      // end of splits.
      return modalDialog ?: when (place) {
        is WindowFocusPlace.MainSplit -> splits.nth(place.index.toLong(), null)
        is WindowFocusPlace.Header -> header
        is WindowFocusPlace.LeftPanel -> leftPanel
        is WindowFocusPlace.BottomPanel -> bottomPanel
        is WindowFocusPlace.RightPanel -> rightPanel
      }
    }

  override fun isChildVisible(child: LayoutEntity): Boolean =
    when {
      // Only the topmost overlay, the last eid in overlayOrder, counts as visible; a lower overlay
      // falls through to the other checks.
      overlayOrder.lastOrNull() == child.eid -> true
      splits.indexOf(child) >= 0 -> true
      header == child -> true
      child == leftPanel -> leftPanel.visible
      child == rightPanel -> rightPanel.visible
      child == bottomPanel -> bottomPanel.visible
      else -> error("$child is not a child!")
    }

  /**
   * A main split is always made visible, while a panel's visibility is set to opts.activate, so a
   * call with activate false hides that panel.
   */
  override fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) {
    val splitIndex = splits.indexOf(child)
    when {
      splitIndex >= 0 -> {
        val split = splits.nth(splitIndex.toLong())
        split.visible = true
        if (opts.focus) {
          focusPlace = WindowFocusPlace.MainSplit(splitIndex)
          // lastFocusedSplit changes only when focusing, so the title and splitToUse follow the
          // last focused split rather than the last shown one.
          lastFocusedSplit = split
        }
      }
      leftPanel == child -> {
        leftPanel.visible = opts.activate
        if (opts.focus) {
          focusPlace = WindowFocusPlace.LeftPanel
        }
      }
      rightPanel == child -> {
        rightPanel.visible = opts.activate
        if (opts.focus) {
          focusPlace = WindowFocusPlace.RightPanel
        }
      }
      bottomPanel == child -> {
        bottomPanel.visible = opts.activate
        if (opts.focus) {
          focusPlace = WindowFocusPlace.BottomPanel
        }
      }
      header == child -> {
        if (opts.focus) {
          focusPlace = WindowFocusPlace.Header
        }
      }
      else -> error("$child is not a child!")
    }
  }

  /**
   * This returns a deferred mutation only when the child is an overlay, and that mutation removes
   * every occurrence of its eid; null means there is nothing to undo.
   */
  override fun detachChild(child: LayoutEntity): ((context: DbContext<Mut>) -> Unit)? {
    return if (child.eid in overlayOrder) {
      { _ ->
        overlayOrder = overlayOrder.filter { it != child.eid }.toBifurcan()
      }
    }
    else {
      null
    }
  }

}

val focusedLayoutCounter: AtomicLong = AtomicLong()

val NEW_TOOL_ACTION_TAG = ActionTag(name = "New Tool")
val JUMP_TO_TOOL_ACTION_TAG = ActionTag(name = "Jump to Tool")

/**
 * This throws IllegalArgumentException when no WindowPosition references this window.
 */
val WindowEntity.windowPosition: WindowPosition
  get() = requireNotNull(lookupOne(WindowPosition::window, this)) { "Every window should have a window position" }

/**
 * rect is null while the position is unknown, so isInside is then false for any point.
 */
fun WindowPosition.rect(): Rect? = position?.let { Rect(it, size) }
fun WindowPosition.isInside(point: Point): Boolean {
  return rect()?.contains(point) == true
}

fun ChangeScope.updatePositionInfo(
  window: WindowEntity,
  newPosition: Point? = null,
  newScreenId: String? = null,
  newSize: Size? = null,
  newMaximized: Boolean? = null
) {
  // A deleted window is skipped silently, and each null argument leaves its field unchanged.
  if (window.exists()) {
    val windowPosition = window.windowPosition
    newPosition?.run { windowPosition.position = this }
    newSize?.run { windowPosition.size = this }
    newScreenId?.run { windowPosition.screenId = this }
    newMaximized?.run { windowPosition.maximized = this }
  }
}

fun ChangeScope.openNewSplit(
  window: WindowEntity,
  splitLayout: SplitLayout = SplitLayout.Vertical,
  splitPart: SplitPart = SplitPart.SECOND,
): MainTabGroupEntity {
  // This only goes from one split to two. With SplitPart.FIRST the new split takes index 0 and the
  // old one moves to index 1.
  require(window.singleLayout) { "window is already split" }
  window.splitLayout = splitLayout

  val newSplit = new(MainTabGroupEntity::class) {
    visible = true
    parent = window
    history = emptyList()
    navigationHistory = newNavigationHistoryEntity()
  }
  // Neither focusPlace nor lastFocusedSplit is touched here, so focus stays where it was.
  window.splits = when (splitPart) {
    SplitPart.FIRST -> window.splits.addFirst(newSplit)
    SplitPart.SECOND -> window.splits.addLast(newSplit)
  }
  return newSplit
}

fun ChangeScope.markWorkspaceAsInitializedAndStartShowingEmptyState() {
  // This reuses the existing singleton or creates one. The assignment below also covers an
  // existing entity whose flag was false.
  val workspaceStateEntity = singletonOrNull(WorkspaceEmptyStateEntity::class) ?: new(WorkspaceEmptyStateEntity::class) {
    showEmptyStateWhenNoRootsPresent = true
  }
  workspaceStateEntity.showEmptyStateWhenNoRootsPresent = true
}

fun ChangeScope.registerWindowEntityAsActionOwner() {
  // This registers a provider that reports WindowEntity's owner name in the action owner reports.
  ActionsReports.actionOwnersEP.register(this) {
    { listOf(WindowEntity::class.ownerName) }
  }
}
