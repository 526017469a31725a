/*
 * Declares tracking for one action run: a Handle steps through State values and finishes with an
 * optional error, and completeAsync yields a Deferred.
 */
package fleet.frontend.actions

import kotlinx.coroutines.Deferred

interface ActionCompletionTracker {
  val handle: Handle

  fun completeAsync(): Deferred<Unit>

  enum class State {
    PERFORM_STARTED,
    PERFORM_ENDED,
    ASYNC_STARTED,
    ASYNC_ENDED,
    ASYNC_COMMITTED
  }

  interface Handle {
    fun changeState(newState: State): Handle

    fun finish(t: Throwable?)
  }
}
