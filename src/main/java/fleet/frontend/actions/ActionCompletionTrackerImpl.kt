/*
 * Tracks one action run. Construction starts a tracing span and captures the start time and
 * workspace id, plus usage fields only when a FusApi is given. If the handle was taken, its finish
 * ends the span, reports, and completes the deferred that completeAsync returns. Otherwise
 * completeAsync ends the span and reports itself, then returns an already completed deferred.
 */
package fleet.frontend.actions

import com.jetbrains.rhizomedb.asOf
import fleet.api.name
import fleet.common.document.locationFileAddress
import fleet.common.isInternalMode
import fleet.common.maybeCurrentWorkspace
import fleet.dock.connectors.FieldValue
import fleet.dock.connectors.logVararg
import fleet.dock.connectors.nanosToMillis
import fleet.frontend.fus.ReportUtil
import fleet.kernel.getLastKnownDb
import fleet.reporting.fus.api.FusApi
import fleet.tracing.tracer
import fleet.util.UID
import io.opentelemetry.api.trace.Span
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import noria.model.ActionContext
import noria.model.ActionTag
import noria.model.CommonDataKeys

internal class ActionCompletionTrackerImpl(
  private val fusApi: FusApi?,
  presentableName: String,
  actionContext: ActionContext,
  tags: List<ActionTag>,
) : ActionCompletionTracker {
  private val stateListener: (ActionCompletionTracker.State) -> Unit = makeMetricReportingStateListener(presentableName)
  private val handleGiven = AtomicBoolean(false)
  /**
   * This is a getter, not a stored value. The first read sets handleGiven and returns a new
   * Handle, and every later read throws IllegalStateException, so callers must read it once and
   * keep it.
   */
  override val handle: ActionCompletionTracker.Handle
    get() {
      if (!handleGiven.compareAndSet(false, true)) {
        throw IllegalStateException("Handle can only be given once")
      }
      return object : ActionCompletionTracker.Handle {
        override fun changeState(newState: ActionCompletionTracker.State): ActionCompletionTracker.Handle {
          stateListener(newState)
          return this
        }

        /**
         * The span is ended and the run reported before the deferred completes, so awaiters of
         * completeAsync resume after reporting. A non-null t makes those awaiters see that
         * exception.
         */
        override fun finish(t: Throwable?) {
          actionSpan?.end()
          reportInvocationToFus()
          if (t != null) {
            actionFinishedDeferred.completeExceptionally(t)
          }
          else {
            actionFinishedDeferred.complete(Unit)
          }
        }
      }
    }

  private val actionFinishedDeferred = CompletableDeferred<Unit>()
  private val actionSpan: Span? = tracer.spanBuilder("action#${actionContext.trigger}").startSpan()
  private val reportedFields = fillReportedFields(actionContext, tags)
  private val startMillis = nanosToMillis(System.nanoTime())
  /**
   * Read once from the kernel's last known database; this is null when there is no current
   * workspace.
   */
  private val workspaceId: UID? = asOf(getLastKnownDb(actionContext.kernel)) {
    maybeCurrentWorkspace()?.workspaceId?.uid
  }

  override fun completeAsync(): Deferred<Unit> {
    if (handleGiven.get()) {
      return actionFinishedDeferred
    }
    actionSpan?.end()
    reportInvocationToFus()
    return CompletableDeferred(Unit)
  }

  private fun reportInvocationToFus() {
    if (fusApi == null) {
      return
    }
    // Both values are System.nanoTime converted to milliseconds, so a start of 1000 and a current
    // value of 1250 give a duration of 250.
    val duration = nanosToMillis(System.nanoTime()) - startMillis
    // The non-null assertion holds because fillReportedFields returns null only when fusApi is
    // null, which returned above. The duration is appended as the last field.
    logVararg(
      ActionsReports.invokedEvent,
      fusApi.eventLogger,
      workspaceId,
      *(
        reportedFields!!
          + FieldValue(
            ActionsReports.FieldsDescriptor.DurationField,
            duration
          )
        ).toTypedArray()
    )
  }

  private fun fillReportedFields(
    actionContext: ActionContext,
    tags: List<ActionTag>
  ): List<FieldValue<*>>? {
    if (fusApi == null) {
      return null
    }
    val fields: MutableList<FieldValue<*>> = ArrayList()
    fields.add(FieldValue(ActionsReports.FieldsDescriptor.NameField, actionContext.trigger))
    val mediatype = getContextMediatype(actionContext)
    if (mediatype != null) {
      fields.add(FieldValue(ActionsReports.FieldsDescriptor.MediatypeField, mediatype))
    }
    // Toggle state is reported only for actions tagged TOGGLE_ACTION_TAG: enable if
    // TOGGLE_ENABLE_TAG is also present, otherwise disable.
    if (tags.contains(TOGGLE_ACTION_TAG)) {
      fields.add(
        FieldValue(
          ActionsReports.FieldsDescriptor.ToggleStateField,
          if (tags.contains(TOGGLE_ENABLE_TAG)) "enable" else "disable"
        )
      )
    }
    fields.add(
      FieldValue(
        ActionsReports.FieldsDescriptor.InvocationMethodField,
        toInvocationMethod(actionContext[CommonDataKeys.initiator]).id
      )
    )
    val chord = actionContext[CommonDataKeys.invocationChord]
    if (chord != null) {
      fields.add(FieldValue(ActionsReports.FieldsDescriptor.ShortcutField, toFusChord(chord)))
    }
    // A missing owner is reported as unknown. In internal mode it is also logged as an error with
    // a fresh Throwable, so the stack shows where it happened.
    fields.add(FieldValue(ActionsReports.FieldsDescriptor.OwnerField, actionContext[CommonDataKeys.actionOwner] ?: "unknown"))
    if (isInternalMode()) {
      if (actionContext[CommonDataKeys.actionOwner] == null) {
        logger.error(Throwable()) { "Action owner is null" }
      }
    }
    return fields
  }

  private fun getContextMediatype(actionContext: ActionContext): String? {
    // Uses the first entry in the files key, else the editor document's location. With neither, no
    // media type field is added.
    val fileAddress = actionContext[FleetDataKeys.files]?.firstOrNull() ?: actionContext.editorEntity?.document?.locationFileAddress
    return fileAddress?.let { ReportUtil.getMediatypeId(it.name) }
  }
}
