package fleet.frontend.actions

import andel.editor.MutableEditor
import fleet.api.FileDescriptor
import fleet.api.Location
import fleet.common.document.EditorEntity
import fleet.common.document.locationFileAddress
import fleet.common.isInternalMode
import fleet.frontend.editor.mutateNoCommand
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.RegistrationContext
import fleet.kernel.change
import fleet.kernel.collect
import fleet.kernel.register
import fleet.kernel.saga
import kotlin.coroutines.cancellation.CancellationException
import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.ActionTag
import noria.model.CommonDataKeys
import noria.model.FocusDataKey
import noria.model.Propagate
import noria.model.Trigger

/**
 * Every action of the front end is registered here; FleetActionManager performs them.
 */
val actionsEP: KeyedExtensionPoint<NoKey, noria.model.Action> = KeyedExtensionPoint("fleet.frontend/actions")

val DOC_CHANGE_ACTION_TAG = ActionTag(name = "Document Change")
val TOGGLE_ACTION_TAG = ActionTag(name = "Toggle")
val TOGGLE_ENABLE_TAG = ActionTag(name = "Toggle Enable")

/**
 * What an action does to the database once the data it needs is in the context.
 */
typealias Intent = ChangeScope.(ActionContext) -> Unit

/**
 * The registered actions, in registration order, that answer one of the triggers (any trigger when
 * none is given), whose required data is in the context and that give a presentation for it.
 */
fun collectActions(actionContext: ActionContext, triggers: Set<Trigger>? = null): List<Pair<noria.model.Action, ActionPresentation>> =
  actionsEP.collect()
    .filter { action -> triggers == null || action.triggers.any { it in triggers } }
    .filter { action -> action.requirements.all { actionContext[it] != null } }
    .mapNotNull { action -> action.presentation(actionContext)?.let { action to it } }

/**
 * Runs the body in a saga of the context's kernel. The action's completion tracker, when there is
 * one, completes when the body has run.
 */
fun sagaAction(body: suspend (ActionContext) -> Unit): (ActionContext) -> Propagate = { actionContext ->
  val handle = actionContext[FleetDataKeys.completionTracker]?.handle
  actionContext.kernel.saga {
    handle?.changeState(ActionCompletionTracker.State.ASYNC_STARTED)
    val failure = runCatching { body(actionContext) }.exceptionOrNull()
    handle?.changeState(ActionCompletionTracker.State.ASYNC_ENDED)?.finish(failure)
    if (failure != null && (handle == null || failure is CancellationException)) throw failure
  }
  Propagate.STOP
}

fun intentAction(intent: Intent): Intent = intent

/**
 * The body gets the focused editor as a MutableEditor inside a change; nothing runs without one.
 */
fun readEditorAction(body: (MutableEditor, ActionContext) -> Unit): Intent = { actionContext ->
  actionContext.editorEntity?.mutateNoCommand(this) { body(this, actionContext) }
}

/**
 * priorityRead is taken from the callers that pass it; nothing reads it. The body may be passed as
 * body or as editor.
 */
fun writeEditorAction(
  priorityRead: Boolean = false,
  body: ((MutableEditor, ActionContext) -> Unit)? = null,
  editor: ((MutableEditor, ActionContext) -> Unit)? = null,
): Intent = readEditorAction(requireNotNull(body ?: editor))

private fun Intent.perform(): (ActionContext) -> Propagate {
  val intent = this
  return sagaAction { actionContext -> change { intent(this, actionContext) } }
}

fun Action(
  title: String,
  intent: Intent,
  trigger: Trigger,
  dataNeeded: Set<FocusDataKey<*, *>> = emptySet(),
  aliases: List<String> = emptyList(),
  isVisible: ((ActionContext) -> ActionPresentation?)? = null,
): Action = Action(presenter = isVisible, requirements = dataNeeded, defaultPresentation = ActionPresentation(name = title), triggers = setOf(trigger), perform = intent.perform())

fun Action(
  title: String,
  actionFunction: (ActionContext) -> Propagate,
  applicableFor: Set<FocusDataKey<*, *>>,
  trigger: Trigger,
): Action = Action(presenter = null, requirements = applicableFor, defaultPresentation = ActionPresentation(name = title), triggers = setOf(trigger), perform = actionFunction)

fun Action(
  dataKeys: Set<FocusDataKey<*, *>>,
  presentation: ActionPresentation,
  triggers: Set<Trigger>,
  saga: (ActionContext) -> Propagate,
  handler: ((ActionContext) -> ActionPresentation?)? = null,
): Action = Action(presenter = handler, requirements = dataKeys, defaultPresentation = presentation, triggers = triggers, perform = saga)

/**
 * An action that changes the document: its presentations carry DOC_CHANGE_ACTION_TAG.
 */
fun writableDocumentAction(
  action: Intent,
  presentation: ((ActionContext) -> ActionPresentation?)? = null,
  title: String? = null,
  presentationInstance: ActionPresentation = ActionPresentation(name = title!!),
  trigger: Trigger? = null,
  triggers: Set<Trigger> = setOfNotNull(trigger),
  aliases: List<String> = emptyList(),
  dataNeeded: Set<FocusDataKey<*, *>> = setOf(CommonDataKeys.editorModel),
): Action = Action(
  presenter = { actionContext -> (if (presentation == null) presentationInstance else presentation(actionContext))?.withDocChangeTag() },
  requirements = dataNeeded,
  defaultPresentation = presentationInstance.withDocChangeTag(),
  triggers = triggers,
  perform = action.perform(),
)

fun writableDocumentAction(
  action: Intent,
  presenter: (ActionContext) -> ActionPresentation?,
  presentation: ActionPresentation,
  dataKeys: Set<FocusDataKey<*, *>>,
  triggers: Set<Trigger>,
): Action = writableDocumentAction(action, presenter, presentationInstance = presentation, triggers = triggers, dataNeeded = dataKeys)

private fun ActionPresentation.withDocChangeTag() = ActionPresentation(name = name, enabled = enabled, tags = tags + DOC_CHANGE_ACTION_TAG)

/**
 * An action offered only in internal mode.
 */
fun InternalAction(
  title: String,
  action: (ActionContext) -> Propagate,
  requirements: Set<FocusDataKey<*, *>> = emptySet(),
  triggers: Set<Trigger> = emptySet(),
): Action = Action(
  presenter = { if (isInternalMode()) ActionPresentation(name = title) else null },
  requirements = requirements,
  defaultPresentation = ActionPresentation(name = title),
  triggers = triggers,
  perform = action,
)

fun RegistrationContext.registerSagaAction(
  id: String,
  context: Set<FocusDataKey<*, *>>,
  hotkeyToken: Trigger,
  synonyms: List<String> = emptyList(),
  body: suspend (ActionContext) -> Unit,
) = register(actionsEP) {
  Action(presenter = null, requirements = context, defaultPresentation = ActionPresentation(name = id), triggers = setOf(hotkeyToken), perform = sagaAction(body))
}

/**
 * Where the editor's document is: its file, else the document itself.
 */
fun EditorEntity.toLocation(): Location =
  document.locationFileAddress?.let { FileDescriptor.Address(it) } ?: FileDescriptor.Document(document.uid)
