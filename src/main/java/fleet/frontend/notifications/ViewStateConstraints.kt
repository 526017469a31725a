/*
 * Restricts a view state: NORMAL returns it unchanged, and NO_NOTIFICATION turns shown states into
 * UNREAD, so constrain(NEW) gives UNREAD while READ stays READ.
 */
package fleet.frontend.notifications

enum class ViewStateConstraints {
  NORMAL {
    override fun constrain(state: ViewState): ViewState = state
  },
  NO_NOTIFICATION {
    override fun constrain(state: ViewState): ViewState = when (state) {
      ViewState.STICKY, ViewState.NEW -> ViewState.UNREAD
      else -> state
    }

  };

  abstract fun constrain(state: ViewState): ViewState
}
