/*
 * Builds the event schema as a JSON string from every EventLogGroup registered under one extension
 * point, stamped with the current fleet version.
 */
package fleet.frontend.fus

import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.EventsSchemeBuilder
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect
import fleet.preferences.fleetVersion

val EVENT_LOG_GROUP_EP: KeyedExtensionPoint<NoKey, EventLogGroup> =
    KeyedExtensionPoint<NoKey, EventLogGroup>("fus.event.log.groups")

fun getFusSchema(): String {
  val eventGroups: List<EventLogGroup> = collect(EVENT_LOG_GROUP_EP)
  val schema = EventsSchemeBuilder.buildEventsScheme(eventGroups, fleetVersion())
  return schema.toJson()
}

/**
 * Creates a new default ObjectMapper on each call, so the output follows Jackson's default
 * serialization of EventsScheme.
 */
private fun EventsSchemeBuilder.EventsScheme.toJson(): String {
  val mapper = ObjectMapper()
  return mapper.writeValueAsString(this)
}
