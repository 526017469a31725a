/*
 * Runs actions for a set of triggers and measures them. FleetActionManager stores itself in the
 * context, performs enabled actions in order until one stops propagation, and gives each a
 * completion tracker for usage statistics before notifying action listeners. The top-level helpers
 * merge deferreds, convert initiators and chords into reported values, and turn tracker state
 * changes into millisecond durations on an OpenTelemetry counter.
 */
package fleet.frontend.actions

import fleet.frontend.actions.ActionCompletionTracker.State
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect
import fleet.reporting.fus.api.FusApi
import fleet.tracing.meter
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.logging.logger

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.metrics.DoubleCounter

import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair
import kotlin.Unit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import noria.model.Action
import noria.model.ActionContext
import noria.model.ActionManager
import noria.model.ActionPresentation
import noria.model.ActionTag
import noria.model.CommonDataKeys
import noria.model.Propagate
import noria.model.Trigger
import noria.ui.core.Initiator
import noria.ui.events.Chord
import noria.ui.events.Input
import noria.ui.events.getShortName

class FleetActionManager : ActionManager {
  /**
   * Returns as soon as an action answers STOP, so later actions never run, and the result carries
   * the combined deferred of the actions performed so far. When every action continues, the result
   * is CONTINUE with no deferred.
   */
  override fun performActionImpl(
    actionContext: ActionContext,
    triggers: Set<Trigger>,
  ): Pair<Propagate, Deferred<Unit>?> {
    val contextWithActionManager = actionContext.put(CommonDataKeys.actionManager, this, 0)

    val actionsAndPresentations = availableActions(contextWithActionManager, triggers)
    val deferrals = mutableListOf<Deferred<Unit>>()

    actionsAndPresentations.forEach { (action, presentation) ->
      val (propagate, future) = performActionImpl(contextWithActionManager, presentation.tags, action)

      if (future != null) {
        deferrals.add(future)
      }

      if (propagate == Propagate.STOP) {
        return Pair(
          Propagate.STOP,
          deferrals.waitForAllDeferred()
        )
      }
    }

    return Pair(Propagate.CONTINUE, null)
  }

  /**
   * Puts this manager into the context before collecting, then drops every action whose
   * presentation is disabled.
   */
  fun availableActions(
    actionContext: ActionContext,
    triggers: Set<Trigger>,
  ): List<Pair<Action, ActionPresentation>> {
    val contextWithActionManager = actionContext.put(CommonDataKeys.actionManager, this, 0)
    return collectActions(contextWithActionManager, triggers).filter { (_, presentation) ->
      presentation.enabled
    }
  }

  fun performActionImpl(
    actionContext: ActionContext,
    tags: List<ActionTag>,
    action: Action,
  ): Pair<Propagate, Deferred<Unit>?> {

    val contextWithActionManager = actionContext.put(CommonDataKeys.actionManager, this, 0)

    val fusApi: FusApi? = actionContext[FleetDataKeys.fusApi]
    // The tracker sees the action's first trigger, or an empty Trigger when it has none, under
    // FleetDataKeys.trigger, the key that ActionContext.trigger reads.
    val actionCompletionTracker = ActionCompletionTrackerImpl(
      fusApi,
      action.defaultPresentation.name,
      actionContext.put(
        FleetDataKeys.trigger,
        action.triggers.firstOrNull() ?: Trigger(""), 0), tags)

    // Kotlin evaluates the pair left to right, so completeAsync is called only after perform has
    // returned.
    val result = action.perform(contextWithActionManager.put(FleetDataKeys.completionTracker, actionCompletionTracker, 0)) to actionCompletionTracker.completeAsync()

    // Listeners run after the action; each failure is logged and swallowed, so one failing
    // listener cannot stop the rest or change the result.
    actionListenerEP.collect().forEach { f ->
      kotlin.runCatching { f(action, contextWithActionManager) }
        .onFailure { KLoggers.logger(Action::class).error(it, "Exception on action listener execution. Listener: ${f}") }
    }

    return result;
  }
}

val actionListenerEP: KeyedExtensionPoint<NoKey, (noria.model.Action, ActionContext) -> Unit> = KeyedExtensionPoint("fleet.frontend/action-listener")

private val actionNameKey: AttributeKey<String> = AttributeKey.stringKey("actionName")
private val metricNameKey: AttributeKey<String> = AttributeKey.stringKey("metricName")

/**
 * Named after the action.invoked event id and fed milliseconds by reportMetric, split by action
 * name and metric name attributes.
 */
private val counter: DoubleCounter = meter
  .counterBuilder(ActionsReports.invokedEvent.eventId)
  .ofDoubles()
  .setDescription("Time from action triggered to action completed")
  .setUnit("ms")
  .build()

internal val logger: KLogger by lazy { logger<FleetActionManager>() }

// Completes once every deferred has completed; any failure is propagated to the result.
fun Collection<Deferred<Unit>>.waitForAllDeferred(): Deferred<Unit> {
  // An empty collection completes the result at once. A failure completes it exceptionally right
  // away, and the later complete call at zero is then ignored because a CompletableDeferred
  // completes only once. Example: with three deferreds where the second fails, the result fails
  // when the second finishes.
  val jobsCount = AtomicInteger(size)
  return CompletableDeferred<Unit>().also { resultJob ->
    if (isEmpty()) {
      resultJob.complete(Unit)
    }
    for (j in this) {
      j.invokeOnCompletion {
        if (it != null) {
          resultJob.completeExceptionally(it)
        }
        if (jobsCount.decrementAndGet() == 0) {
          resultJob.complete(Unit)
        }
      }
    }
  }
}

/**
 * Every Initiator value is mapped and null gives Unknown. Reactivity-initiated actions are still
 * reported but also logged as a warning.
 */
internal fun toInvocationMethod(initiator: Initiator?): ActionsReports.ActionInvocationMethod =
  when (initiator) {
    null -> ActionsReports.ActionInvocationMethod.Unknown
    Initiator.KeyboardEvent -> ActionsReports.ActionInvocationMethod.Keyboard
    Initiator.MouseEvent -> ActionsReports.ActionInvocationMethod.Mouse
    Initiator.Reactivity -> {
      logger<FleetActionManager>().warn { "Reactivity-invoked action is logged" }
      ActionsReports.ActionInvocationMethod.Reactivity
    }
    Initiator.Accessibility -> ActionsReports.ActionInvocationMethod.Accessibility
  }

/**
 * Each input adds its modifier values, then its key or mouse button, with a comma token between
 * inputs. Example: two keystrokes with one modifier each give [m1, k1, ",", m2, k2]. A keystroke
 * without a key adds only its modifiers.
 */
internal fun toFusChord(chord: Chord): List<String> {
  val result = mutableListOf<String>()
  chord.inputs.forEachIndexed { index, input ->
    if (index != 0) result.add(",")
    result.addAll(input.modifiers.modifierKeys.map { it.value })
    when (input) {
      is Input.Keystroke -> {
        input.key?.let { key ->
          result.add(key.identifier)
        }
      }
      is Input.MouseClick -> {
        val shortName = getShortName(input.mouseButton)
        result.add(if (ActionsReports.FieldsDescriptor.ACTION_MOUSE_BUTTONS.contains(shortName)) shortName else "mouseX")
      }
    }
  }
  return result
}

/**
 * Falls back to unknown when the context holds no trigger.
 */
internal val ActionContext.trigger: String
  get() = this[FleetDataKeys.trigger]?.ident ?: "unknown"

/**
 * Records the nanoTime of each state and reports the gap since the state it depends on.
 * PERFORM_STARTED must come before PERFORM_ENDED, and ASYNC_STARTED before ASYNC_ENDED, or the !!
 * lookups throw. queue_wait is zero when PERFORM_ENDED is missing and never negative. A repeated
 * state overwrites its earlier time.
 */
internal fun makeMetricReportingStateListener(actionName: String): (ActionCompletionTracker.State) -> Unit {
  val map = Collections.synchronizedMap(EnumMap<ActionCompletionTracker.State, Long>(ActionCompletionTracker.State::class.java))
  return { newState: ActionCompletionTracker.State ->
    val currentTime = System.nanoTime()
    map[newState] = currentTime
    when (newState) {
      State.PERFORM_ENDED -> reportMetric(actionName, "perform", currentTime - map[State.PERFORM_STARTED]!!)
      State.ASYNC_STARTED -> reportMetric(actionName, "queue_wait", (currentTime - (map[State.PERFORM_ENDED] ?: currentTime)).coerceAtLeast(0))
      State.ASYNC_ENDED -> reportMetric(actionName, "async_work", currentTime - map[State.ASYNC_STARTED]!!)
      State.ASYNC_COMMITTED -> reportMetric(actionName, "committed_wait", currentTime - (map[State.ASYNC_ENDED] ?: map[State.PERFORM_ENDED] ?: currentTime))
      else -> {}
    }
  }
}

/**
 * Converts nanoseconds to fractional milliseconds, so 2_500_000 ns adds 2.5 to the counter.
 */
private fun reportMetric(actionName: String, metricName: String, lengthNano: Long) {
  counter.add(lengthNano / 1_000_000.toDouble(), Attributes.of(actionNameKey, actionName, metricNameKey, metricName))
}
