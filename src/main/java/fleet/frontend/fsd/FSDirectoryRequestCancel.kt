/*
 * Cancels a request's deferredResult, which must be a Job or the cast throws.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.Job

private object FSDirectoryRequestCancel : (RequestUpdate) -> Unit {
  override fun invoke(request: RequestUpdate) {
    (request.deferredResult as Job).cancel()
  }
}
