// Stand-in for the usage-statistics schema library: event groups, event ids and the exported events scheme.
package com.jetbrains.fus.reporting.schema

/** An event of [group] named [eventId] with the given [fields]. */
abstract class BaseEventId(val group: EventLogGroup, val eventId: String, val description: String?) {
  abstract val fields: List<EventField<*>>
  override fun toString() = "${group.id}.$eventId"
}

class EventId(group: EventLogGroup, eventId: String, description: String?) : BaseEventId(group, eventId, description) {
  override val fields: List<EventField<*>> get() = emptyList()
}
class EventId1<T1>(group: EventLogGroup, eventId: String, val field1: EventField<T1>, description: String?) : BaseEventId(group, eventId, description) {
  override val fields: List<EventField<*>> get() = listOf(field1)
}
class EventId2<T1, T2>(group: EventLogGroup, eventId: String, val field1: EventField<T1>, val field2: EventField<T2>, description: String?) : BaseEventId(group, eventId, description) {
  override val fields: List<EventField<*>> get() = listOf(field1, field2)
}
class EventId3<T1, T2, T3>(group: EventLogGroup, eventId: String, val field1: EventField<T1>, val field2: EventField<T2>, val field3: EventField<T3>, description: String?) : BaseEventId(group, eventId, description) {
  override val fields: List<EventField<*>> get() = listOf(field1, field2, field3)
}
/** An event whose fields are those of a [FieldListDescription], any subset given per event. */
class VarargEventId<D : FieldListDescription>(group: EventLogGroup, eventId: String, val descriptor: D, description: String?) : BaseEventId(group, eventId, description) {
  override val fields: List<EventField<*>> get() = descriptor.fields
}

class EventLogGroup(val id: String, val version: Int, val type: Type, val description: String? = null) {
  enum class Type { COUNTER, STATE }

  private val _events = mutableListOf<BaseEventId>()
  val events: List<BaseEventId> get() = synchronized(_events) { _events.toList() }

  private fun <E : BaseEventId> add(e: E): E = e.also { synchronized(_events) {
    require(_events.none { it.eventId == e.eventId }) { "Event ${e.eventId} is already registered in group $id" }
    _events += e
  } }

  fun registerEvent(eventId: String, description: String? = null): EventId = add(EventId(this, eventId, description))
  fun <T1> registerEvent(eventId: String, field1: EventField<T1>, description: String? = null): EventId1<T1> =
    add(EventId1(this, eventId, field1, description))
  fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, description: String? = null): EventId2<T1, T2> =
    add(EventId2(this, eventId, field1, field2, description))
  fun <T1, T2, T3> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, field3: EventField<T3>, description: String? = null): EventId3<T1, T2, T3> =
    add(EventId3(this, eventId, field1, field2, field3, description))
  fun <D : FieldListDescription> registerEvent(eventId: String, description: String? = null, descriptor: () -> D): VarargEventId<D> =
    add(VarargEventId(this, eventId, descriptor(), description))

  override fun toString() = "EventLogGroup($id, v$version)"

  companion object {
    /** The form that names the type `group`. */
    operator fun invoke(id: String, version: Int, group: Type, description: String? = null) = EventLogGroup(id, version, group, description)
  }
}

/** Builds the description of every event of the given groups, as sent to the statistics server. */
object EventsSchemeBuilder {
  data class FieldDescriptor(val path: String, val type: String, val value: List<String>)
  data class EventDescriptor(val event: String, val fields: List<FieldDescriptor>, val description: String?)
  data class GroupDescriptor(val id: String, val type: String, val version: Int, val schema: List<EventDescriptor>, val description: String?)
  data class EventsScheme(val version: String?, val groups: List<GroupDescriptor>)

  fun buildEventsScheme(groups: List<EventLogGroup>, version: String?): EventsScheme =
    EventsScheme(version, groups.map { g ->
      GroupDescriptor(g.id, g.type.name, g.version, g.events.map { e ->
        EventDescriptor(e.eventId, e.fields.flatMap { f ->
          if (f is ObjectListEventField<*>) f.descriptor.fields.map { FieldDescriptor("${f.name}.${it.name}", it.type, it.rule) }
          else listOf(FieldDescriptor(f.name, f.type, f.rule))
        }, e.description)
      }, g.description)
    })
}
