/*
 * Closed set of places within a window that focus can target.
 */
package fleet.frontend.layout

sealed class WindowFocusPlace {
  object LeftPanel : WindowFocusPlace()
  object BottomPanel : WindowFocusPlace()
  object RightPanel : WindowFocusPlace()

  /**
   * A data class, so two instances with the same index compare equal.
   */
  data class MainSplit(val index: Int) : WindowFocusPlace()
  object Header : WindowFocusPlace()
}
