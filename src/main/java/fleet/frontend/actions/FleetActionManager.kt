package fleet.frontend.actions

import fleet.kernel.collect
import fleet.reporting.fus.api.FusApi
import fleet.util.logging.KLoggers

import kotlin.Pair
import kotlin.Unit

import kotlinx.coroutines.Deferred

import noria.model.Action
import noria.model.ActionContext
import noria.model.ActionManager
import noria.model.ActionPresentation
import noria.model.ActionTag
import noria.model.CommonDataKeys
import noria.model.Propagate
import noria.model.Trigger

class FleetActionManager : ActionManager {
  override fun performActionImpl(
    actionContext: ActionContext,
    triggers: Set<Trigger>,
  ): Pair<Propagate, Deferred<Unit>?> {
    val contextWithActionManager = actionContext.put(CommonDataKeys.actionManager, this, 0)

    val actionsAndPresentations = availableActions(contextWithActionManager, triggers)
    val deferrals = mutableListOf<Deferred<Unit>>()

    // Actions run in order. The first one that returns STOP ends the loop, and its deferred waits
    // on all deferreds gathered so far, including those from earlier actions.
    actionsAndPresentations.forEach { (action, presentation) ->
      val (propagate, future) = performActionImpl(contextWithActionManager, presentation.tags, action)

      if (future != null) {
        deferrals.add(future)
      }

      if (propagate == Propagate.STOP) {
        return Pair(
          Propagate.STOP,
          waitForAllDeferred(deferrals)
        )
      }
    }

    // Reached when no enabled action stops propagation, including when none is available.
    return Pair(Propagate.CONTINUE, null)
  }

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
    // The tracker uses the action's first trigger, or a placeholder Trigger when the action has
    // none.
    val actionCompletionTracker = ActionCompletionTrackerImpl(
      fusApi,
      action.defaultPresentation.name,
      actionContext.put(
        FleetDataKeys.trigger,
        action.triggers.firstOrNull() ?: Trigger(""), 0), tags)

    // completeAsync is called only after perform has returned.
    val result = action.perform(contextWithActionManager.put(FleetDataKeys.completionTracker, actionCompletionTracker, 0)) to actionCompletionTracker.completeAsync()

    // Listeners run after the action. A throwing listener is logged and does not stop the others
    // or change the result.
    actionListenerEP.collect().forEach { f ->
      kotlin.runCatching { f(action, contextWithActionManager) }
        .onFailure { KLoggers.logger(Action::class).error(it, "Exception on action listener execution. Listener: ${f}") }
    }

    return result;
  }
}
