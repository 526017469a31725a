/*
 * Pairs a child name with a deferred later completed with an FSEntry or null.
 */
package fleet.frontend.fsd

import kotlinx.coroutines.CompletableDeferred

data class RequestUpdate(val childName:String, val deferredResult: CompletableDeferred<FSEntry?>)
