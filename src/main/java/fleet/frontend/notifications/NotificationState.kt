/*
 * Pairs a notification's ViewState with whether it needs user action; new_ builds the initial
 * state with ViewState.NEW.
 */
package fleet.frontend.notifications

data class NotificationState(
    val viewState: ViewState,
    val requiresAction: Boolean
) {
  companion object {
    fun new_(requiresAction: Boolean) =
        NotificationState(
            viewState = ViewState.NEW,
            requiresAction = requiresAction,
        )
  }
}
