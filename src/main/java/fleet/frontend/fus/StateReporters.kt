/*
 * Runs registered state reporters and logs the events they return. A companion function runs every
 * registered reporter once. An instance's startReporting launches two workers that wait, then
 * watch the registered reporters and their groups. Each worker starts a job for each newly seen
 * reporter or group and cancels the jobs of those no longer registered. Each run first logs an
 * "invoked" event, then forwards every returned event as a raw log keyed by field name.
 */
package fleet.frontend.fus

import com.jetbrains.fus.reporting.schema.EventId
import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.dock.connectors.fusApi
import fleet.dock.connectors.log
import fleet.dock.connectors.logRaw
import fleet.dock.connectors.workspaceId
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect
import fleet.kernel.queryAsFlow
import fleet.kernel.worker
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch

class StateReporters {
  companion object {
    val EP = KeyedExtensionPoint<NoKey, StateReporter>("fleet.frontend.fus/state-reporters")

    val log: KLogger by lazy { KLoggers.logger(StateReporters::class) }

    suspend fun logFromStateReporters() {
      for (reporter in collect(EP)) {
        reportAndLog(reporter)
      }
    }

    private const val STATE_COLLECTOR_INVOKED = "invoked"
    private const val STATE_COLLECTOR_FAILED = "invocation.failed"
    private const val COLLECTOR_REGISTERED = "registered"

    private suspend fun reportAndLog(reporter: StateReporter) {
      val eventPairs = try {
        log(EventId(reporter.group, STATE_COLLECTOR_INVOKED, null))
        reporter.report()
      }
      catch (c: CancellationException) {
        // Rethrown so that stopping the coroutine is not logged as a failed invocation.
        throw c
      }
      catch (ex: Throwable) {
        log(EventId(reporter.group, STATE_COLLECTOR_FAILED, null))
        log.error(ex)
        // With an empty list, the loop below logs nothing more for this reporter.
        emptyList()
      }

      for ((id, data) in eventPairs) {
        logRaw(id,
               fusApi().eventLogger,
               workspaceId(),
               data.associate { (field, value) -> field.name to value })
      }
    }
  }

  /**
   * Holds one running job per reporter so that it can be cancelled when the reporter leaves the
   * registered set.
   */
  private val reportersMap: MutableMap<StateReporter, Job> = ConcurrentHashMap()
  private val countersGroupMap: MutableMap<EventLogGroup, Job> = ConcurrentHashMap()


  internal fun ChangeScope.startReporting() {
    worker {
      delay(FIRST_REPORT_DELAY)
      // Only the latest set is kept if updates outpace the diff. For example, with jobs for {A, C}
      // and a new state {A, B}, C's job is cancelled and B's is started.
      queryAsFlow { collect(EP).toSet() }.conflate().collect { state ->
        for (reporter in reportersMap.keys - state) reportersMap.remove(reporter)!!.cancel()
        val scope = this
        for (reporter in state - reportersMap.keys) {
          reportersMap[reporter] = startReporting(scope, reporter)
        }
      }
    }
    worker {
      delay(FIRST_REPORT_DELAY)
      // Reporters sharing a group give one entry, so "registered" is logged once per group.
      queryAsFlow { collect(EP).map { it.group }.toSet() }.conflate().collect { groups ->
        for (group in countersGroupMap.keys - groups) countersGroupMap.remove(group)!!.cancel()
        val scope = this
        for (group in groups - countersGroupMap.keys) {
          countersGroupMap[group] = startReportingCounters(scope, group)
        }
      }
    }
  }


  /**
   * The reporter runs once per job. It runs again only if it is removed and then registered again.
   */
  private fun startReporting(scope: CoroutineScope, reporter: StateReporter) = scope.launch {
    reportAndLog(reporter)
  }

  private fun startReportingCounters(scope: CoroutineScope, group: EventLogGroup) = scope.launch {
    log(EventId(group, COLLECTOR_REGISTERED, null))
  }
}
