/*
 * Options for showing a tab, which are immutable and copied per call.
 */
package fleet.frontend.layout

/**
 * Only window must be given; open, activate and focus default to true, and position defaults to
 * Tail.
 */
data class ShowOpts(
  val open: Boolean = true,
  val activate: Boolean = true,
  val bringWindowToFront: Boolean = false,
  val preferPreviewTab: Boolean = false,
  val focus: Boolean = true,
  val tabGroup: TabGroupEntity? = null,
  val position: TabTargetPosition = TabTargetPosition.Tail,
  val savePositionInHistory: Boolean = true,
  val reopenExistingTab: Boolean = false,
  val source: LayoutEntity? = null,
  val window: WindowEntity,
)
