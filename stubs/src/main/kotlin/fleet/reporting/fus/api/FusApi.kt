// Stand-in for the usage-statistics service: an in-process event logger that records each event and prints it.
package fleet.reporting.fus.api

import com.jetbrains.fus.reporting.schema.BaseEventId
import fleet.util.UID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** One recorded event; [data] holds the field values after validation. */
data class LoggedEvent(val group: String, val groupVersion: Int, val event: String, val workspaceId: UID?, val data: Map<String, Any?>)

class FusEventLogger(private val print: Boolean = true) {
  private val recorded = CopyOnWriteArrayList<LoggedEvent>()
  val events: List<LoggedEvent> get() = recorded.toList()

  /** Records [id] with [data]; a value its field rejects (in a list, each rejected element) is recorded as [UNMATCHED]. */
  fun log(id: BaseEventId, workspaceId: UID?, data: Map<String, Any?>) {
    val checked = data.mapValues { (name, v) ->
      val field = id.fields.firstOrNull { it.name == name }
      if (field == null || v == null) v else field.checked(v, UNMATCHED)
    }
    val e = LoggedEvent(id.group.id, id.group.version, id.eventId, workspaceId, checked)
    recorded += e
    if (print) println("FUS: ${e.group}.${e.event} ${e.data}")
  }

  fun clear() = recorded.clear()

  companion object {
    const val UNMATCHED = "validation.unmatched_rule"
  }
}

/** The usage-statistics API a workspace hands to its coroutines. */
class FusApi(val eventLogger: FusEventLogger = FusEventLogger()) : AbstractCoroutineContextElement(FusApi) {
  companion object : CoroutineContext.Key<FusApi> {
    /** Used where a coroutine carries no FusApi of its own. */
    val default: FusApi = FusApi()
  }
}
