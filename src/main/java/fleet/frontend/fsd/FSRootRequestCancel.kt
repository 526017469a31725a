/*
 * Cancels a request by treating its deferredResult as a Job; other types make the cast throw.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.Job

private object FSRootRequestCancel : (RequestUpdate) -> Unit {
  override fun invoke(request: RequestUpdate) {
    (request.deferredResult as Job).cancel()
  }
}
