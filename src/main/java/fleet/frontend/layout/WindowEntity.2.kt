package fleet.frontend.layout

import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.frontend.actions.ActionsReports
import fleet.frontend.navigation.newNavigationHistoryEntity
import fleet.kernel.ChangeScope
import fleet.kernel.register

import java.util.concurrent.atomic.AtomicLong

import noria.model.ActionTag
import noria.model.dimensions.Point
import noria.model.dimensions.Rect
import noria.model.dimensions.Size
import noria.ui.components.split.SplitPart

val focusedLayoutCounter: AtomicLong = AtomicLong()

val NEW_TOOL_ACTION_TAG = ActionTag(name = "New Tool")
val JUMP_TO_TOOL_ACTION_TAG = ActionTag(name = "Jump to Tool")

/**
 * Throws IllegalArgumentException when no WindowPosition refers to this window.
 */
val WindowEntity.windowPosition: WindowPosition
  get() = requireNotNull(lookupOne(WindowPosition::window, this)) { "Every window should have a window position" }

/**
 * This is null while the position is unknown, so isInside then returns false.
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
  // The window may already be gone, and then the update is skipped without error. A null argument
  // leaves that field unchanged.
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
  // Only an unsplit window can be split; a split window makes this throw before anything is
  // changed.
  require(window.singleLayout) { "window is already split" }
  window.splitLayout = splitLayout

  val newSplit = new(MainTabGroupEntity::class) {
    visible = true
    parent = window
    history = emptyList()
    navigationHistory = newNavigationHistoryEntity()
  }
  // FIRST puts the new group before the existing splits, SECOND after them.
  window.splits = when (splitPart) {
    SplitPart.FIRST -> window.splits.addFirst(newSplit)
    SplitPart.SECOND -> window.splits.addLast(newSplit)
  }
  return newSplit
}

fun ChangeScope.markWorkspaceAsInitializedAndStartShowingEmptyState() {
  val workspaceStateEntity = singletonOrNull(WorkspaceEmptyStateEntity::class) ?: new(WorkspaceEmptyStateEntity::class) {
    showEmptyStateWhenNoRootsPresent = true
  }
  // This also covers an existing entity whose flag is currently false.
  workspaceStateEntity.showEmptyStateWhenNoRootsPresent = true
}

fun ChangeScope.registerWindowEntityAsActionOwner() {
  ActionsReports.actionOwnersEP.register(this) {
    { listOf(getOwnerName(WindowEntity::class)) }
  }
}
