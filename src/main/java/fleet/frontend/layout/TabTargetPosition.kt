/*
 * Tells where to put a tab: at the head or tail, before or after an anchor tab, or in the anchor's
 * place.
 */
package fleet.frontend.layout

sealed class TabTargetPosition {
  object Head : TabTargetPosition()
  object Tail : TabTargetPosition()
  data class Before(val anchor: TabEntity) : TabTargetPosition()
  data class After(val anchor: TabEntity) : TabTargetPosition()
  data class Replace(val anchor: TabEntity) : TabTargetPosition()
}
