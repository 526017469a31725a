/*
 * Builds a new window entity with a header, one visible main tab group and hidden left, bottom and
 * right panels, all parented to the window. It then creates a separate WindowPosition entity that
 * points back at the window, with a default size of 1280 by 800, and returns the window.
 */
package fleet.frontend.layout

import fleet.frontend.navigation.newNavigationHistoryEntity
import fleet.kernel.ChangeScope
import io.lacuna.bifurcan.List
import noria.model.dimensions.Size
import noria.model.dimensions.px

fun ChangeScope.createWindow(): WindowEntity {

  val window = new(WindowEntity::class) {
    defaultTitle = "Fleet"
    // Captures the window being built so the nested blocks, where this is the child entity, can
    // set their parent to it.
    val window = this
    focused = false
    contrast = 1f
    // Index 0 refers to the single main tab group placed in splits below.
    focusPlace = WindowFocusPlace.MainSplit(0)
    header = new(WindowHeaderEntity::class) {
      parent = window
      smartModePopupOpen = false
    }

    splits = List.of(
      new(MainTabGroupEntity::class) {
        visible = true
        parent = window
        history = emptyList()
        navigationHistory = newNavigationHistoryEntity()
      }
    )
    // The last focused split is the only split that exists so far.
    lastFocusedSplit = splits.first()
    splitLayout = SplitLayout.Horizontal
    leftPanel = new(LeftTabGroupEntity::class) {
      visible = false
      parent = window
      history = emptyList()
      navigationHistory = newNavigationHistoryEntity()
    }
    bottomPanel = new(BottomTabGroupEntity::class) {
      visible = false
      parent = window
      history = emptyList()
      navigationHistory = newNavigationHistoryEntity()
    }
    rightPanel = new(RightTabGroupEntity::class) {
      visible = false
      parent = window
      history = emptyList()
      navigationHistory = newNavigationHistoryEntity()
    }
    fullScreen = false
    overlayOrder = List()
    recentWorkspacesPopupShown = false
  }
  new(WindowPosition::class) {
    this.window = window
    size = Size(1280.px, 800.px)
    position = null
    screenId = null
    maximized = false
  }

  return window
}
