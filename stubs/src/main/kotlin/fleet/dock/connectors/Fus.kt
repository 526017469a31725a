// Stand-in for the dock's usage-statistics connectors: logging events through the FusApi of the coroutine context.
package fleet.dock.connectors

import com.jetbrains.fus.reporting.schema.BaseEventId
import com.jetbrains.fus.reporting.schema.EventField
import com.jetbrains.fus.reporting.schema.EventId
import com.jetbrains.fus.reporting.schema.EventId1
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventId3
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.VarargEventId
import fleet.reporting.fus.api.FusApi
import fleet.reporting.fus.api.FusEventLogger
import fleet.util.UID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

data class FieldValue<T>(val field: EventField<T>, val value: T)

/** The id of the workspace that the coroutines of a context belong to. */
class WorkspaceIdElement(val workspaceId: UID) : AbstractCoroutineContextElement(WorkspaceIdElement) {
  companion object : CoroutineContext.Key<WorkspaceIdElement>
}

val CoroutineContext.fusApi: FusApi @JvmName("fusApiOf") get() = this[FusApi] ?: FusApi.default
fun CoroutineContext.getFusApi(): FusApi = fusApi
suspend fun fusApi(): FusApi = coroutineContext.fusApi

val CoroutineContext.workspaceId: UID? @JvmName("workspaceIdOf") get() = this[WorkspaceIdElement]?.workspaceId
fun CoroutineContext.getWorkspaceId(): UID? = workspaceId
suspend fun workspaceId(): UID? = coroutineContext.workspaceId

fun nanosToMillis(nanos: Long): Long = nanos / 1_000_000

private fun FusEventLogger.logFields(id: BaseEventId, workspaceId: UID?, values: List<Any?>) =
  log(id, workspaceId, id.fields.zip(values).associate { (f, v) -> f.name to v })

fun logRaw(id: BaseEventId, logger: FusEventLogger, workspaceId: UID?, data: Map<String, Any?>) = logger.log(id, workspaceId, data)

fun log(id: EventId, logger: FusEventLogger, workspaceId: UID?) = logger.logFields(id, workspaceId, emptyList())
fun <T1> log(id: EventId1<T1>, logger: FusEventLogger, workspaceId: UID?, v1: T1?) = logger.logFields(id, workspaceId, listOf(v1))
fun <T1, T2> log(id: EventId2<T1, T2>, logger: FusEventLogger, workspaceId: UID?, v1: T1?, v2: T2?) = logger.logFields(id, workspaceId, listOf(v1, v2))
fun <T1, T2, T3> log(id: EventId3<T1, T2, T3>, logger: FusEventLogger, workspaceId: UID?, v1: T1?, v2: T2?, v3: T3?) =
  logger.logFields(id, workspaceId, listOf(v1, v2, v3))
@JvmName("logExt") fun <T1, T2> EventId2<T1, T2>.log(logger: FusEventLogger, workspaceId: UID?, v1: T1?, v2: T2?) = log(this, logger, workspaceId, v1, v2)

fun logVararg(id: VarargEventId<*>, logger: FusEventLogger, workspaceId: UID?, vararg values: FieldValue<*>) =
  logger.log(id, workspaceId, values.associate { it.field.name to it.value })
@JvmName("logVarargExt") fun VarargEventId<*>.logVararg(logger: FusEventLogger, workspaceId: UID?, vararg values: FieldValue<*>) = logVararg(this, logger, workspaceId, *values)

/** The forms that take the logger and workspace from the coroutine context. */
suspend fun log(id: EventId) = log(id, fusApi().eventLogger, workspaceId())
suspend fun <T1> log(id: EventId1<T1>, v1: T1?) = log(id, fusApi().eventLogger, workspaceId(), v1)
suspend fun <T1, T2> log(id: EventId2<T1, T2>, v1: T1?, v2: T2?) = log(id, fusApi().eventLogger, workspaceId(), v1, v2)
@JvmName("logExtSuspend") suspend fun <T1, T2> EventId2<T1, T2>.log(v1: T1?, v2: T2?) = log(this, v1, v2)

/** Usage reports of the dock's lifecycle. */
enum class OpenRequestType { FILE, FOLDER }

object LifecycleReports {
  val GROUP = EventLogGroup("fleet.lifecycle", 1, EventLogGroup.Type.COUNTER, "Workspace lifecycle")
  val OPEN_REQUEST_EVENT: EventId2<String, OpenRequestType> = GROUP.registerEvent(
    "open.request",
    com.jetbrains.fus.reporting.schema.EventFields.StringValidatedByInlineRegexp("workspace_id", "[\\w-]+", "Workspace id"),
    com.jetbrains.fus.reporting.schema.EventFields.Enum<OpenRequestType>("type", "Opened a file or a folder"),
  )
}

/** Parts of the dock that own actions, for usage reports. */
enum class DockActionOwner(val id: String) { WelcomeScreen("welcome-screen"), RecentWorkspaces("recent-workspaces"), Dock("dock") }

/** The click events of common UI components. */
class CommonUIReports(private val actionOwners: List<String>, private val triggers: List<String>, private val commandScopes: List<String>) {
  val eventLogGroup = EventLogGroup("fleet.ui", 1, EventLogGroup.Type.COUNTER, "UI components usage")

  inner class Fields : com.jetbrains.fus.reporting.schema.FieldListDescription() {
    val componentType = field(com.jetbrains.fus.reporting.schema.EventFields.String("componentType", commandScopes, "UI component type"))
    val actionOwner = field(com.jetbrains.fus.reporting.schema.EventFields.String("actionOwner", actionOwners + "unknown", "Owner of the action"))
    val relatedTrigger = field(com.jetbrains.fus.reporting.schema.EventFields.String("relatedTrigger", triggers, "Trigger related to the component"))
    val button = field(com.jetbrains.fus.reporting.schema.EventFields.Int("button", "Mouse button"))
    val clickCount = field(com.jetbrains.fus.reporting.schema.EventFields.Int("clickCount", "Click count"))
    val positionX = field(com.jetbrains.fus.reporting.schema.EventFields.Double("positionX", "Click x"))
    val positionY = field(com.jetbrains.fus.reporting.schema.EventFields.Double("positionY", "Click y"))
  }

  private val fields = Fields()
  val clickedEvent = eventLogGroup.registerEvent("component.clicked", "A UI component was clicked") { fields }
  val componentTypeField get() = fields.componentType
  val actionOwnerField get() = fields.actionOwner
  val relatedTriggerField get() = fields.relatedTrigger
  val buttonField get() = fields.button
  val clickCountField get() = fields.clickCount
  val positionXField get() = fields.positionX
  val positionYField get() = fields.positionY
}
