package fleet.frontend.fsd

import kotlinx.coroutines.CoroutineScope

/**
 * Calls [body] in the [scope].
 */
private object OnStatusesBodyRunner {
  /**
   * Runs body inline with scope as receiver; exceptions reach the caller.
   */
  suspend fun run(scope: CoroutineScope, body: suspend CoroutineScope.() -> Unit) {
    scope.body()
  }
}
