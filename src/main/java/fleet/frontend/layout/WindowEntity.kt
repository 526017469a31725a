package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.common.WorkspaceEntity
import fleet.common.maybeCurrentWorkspace
import fleet.common.readableName
import fleet.dock.connectors.WorkspaceEmptyStateItemKey
import fleet.kernel.ChangeScope

import fleet.util.toBifurcan

import io.lacuna.bifurcan.List

interface WindowEntity : LayoutEntity {
  var defaultTitle: String

  val title: String
    get() {
      val workspaceName = maybeCurrentWorkspace()?.settings?.readableName()
      val activeTab = lastFocusedSplit.active as? TabEntity
      return when {
        // With a workspace named "ws" and an active tab "a.kt", the title is "a.kt — ws". Without
        // a workspace name the tab is ignored and defaultTitle is used.
        workspaceName != null && activeTab != null -> "${activeTab.displayName} — $workspaceName"
        workspaceName != null -> workspaceName
        else -> defaultTitle
      }
    }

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

  val singleLayout: Boolean
    get() = splits.size() == 1L

  fun windowFocusPlace(entity: LayoutEntity): WindowFocusPlace =
    when (entity) {
      leftPanel -> WindowFocusPlace.LeftPanel
      bottomPanel -> WindowFocusPlace.BottomPanel
      rightPanel -> WindowFocusPlace.RightPanel
      header -> WindowFocusPlace.Header
      else -> {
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
      // A MainSplit index past the end of splits yields null rather than throwing.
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
      // The topmost overlay counts as visible before any panel check, so a hidden panel on top of
      // the overlay order still reports visible.
      overlayOrder.lastOrNull() == child.eid -> true
      splits.indexOf(child) >= 0 -> true
      header == child -> true
      child == leftPanel -> leftPanel.visible
      child == rightPanel -> rightPanel.visible
      child == bottomPanel -> bottomPanel.visible
      else -> error("$child is not a child!")
    }

  override fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) {
    val splitIndex = splits.indexOf(child)
    when {
      splitIndex >= 0 -> {
        val split = splits.nth(splitIndex.toLong())
        split.visible = true
        if (opts.focus) {
          focusPlace = WindowFocusPlace.MainSplit(splitIndex)
          // Focusing a main split also records it as lastFocusedSplit, which the title and
          // splitToUse read.
          lastFocusedSplit = split
        }
      }
      leftPanel == child -> {
        // Panels take their visibility from opts.activate, so showing a panel without activate
        // hides it, while a main split is always made visible.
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
      // The header has no visibility flag, so only focus can change.
      header == child -> {
        if (opts.focus) {
          focusPlace = WindowFocusPlace.Header
        }
      }
      else -> error("$child is not a child!")
    }
  }

  /**
   * Only overlay members need a database change on detach. For any other child this returns null.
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
