/*
 * Sends backend exceptions to the workspace exception reporter. A worker starts one coroutine for
 * each BackendDiagnosticService entity. Each coroutine collects that service's exception stream
 * and reports every error as an ExceptionEvent named after the backend's kind.
 */
package fleet.frontend.smartMode

import fleet.api.ExceptionReporterApi
import fleet.common.BackendDiagnosticService
import fleet.common.BackendService
import fleet.common.api
import fleet.common.topology.service
import fleet.kernel.ChangeScope
import fleet.kernel.kernel
import fleet.kernel.launchOnEachEntity
import fleet.kernel.worker
import fleet.rpc.client.durable
import fleet.rpc.core.WORKSPACE_ADDRESS
import fleet.util.ExceptionEvent
import fleet.util.ThrowableHolder
import fleet.util.capitalize
import java.util.Locale
import kotlinx.coroutines.currentCoroutineContext

fun ChangeScope.smartModeExceptions() {
  worker {
    // The kernel is taken from the worker's context so every per-entity coroutine reports through
    // the same kernel.
    val kernel = currentCoroutineContext().kernel
    launchOnEachEntity<BackendDiagnosticService> {
      with(it) {
      // Name of the first backend service registered by the same provider, used to label reported errors
      val backendName = provider.service<BackendService>()?.info?.kind?.capitalize(Locale.US) ?: "Some"

      durable {
        subscribeToBackendExceptions().collect { err ->
          val throwableHolder = ThrowableHolder("Code Engine Error", "${backendName}BackendError", null, null, emptyList())
          kernel.api
            .proxy(ExceptionReporterApi::class, WORKSPACE_ADDRESS)
            .report(ExceptionEvent(throwableHolder, err))
        }
      }
      }
    }
  }
}
