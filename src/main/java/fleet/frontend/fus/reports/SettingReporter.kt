/*
 * Builds project-level state events for settings. For each event in SettingsEventGroup, it finds
 * the settings key matching the event id and reads that key's current value, or the key's default
 * if none is stored. It then emits the converted value with an is-default flag.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.common.settings.queryAllSettingsKey
import fleet.common.settings.settingsEP
import fleet.dock.connectors.FieldValue
import fleet.frontend.fus.FusEvent
import fleet.frontend.fus.StateReporter
import fleet.frontend.fus.StateReporterType
import fleet.kernel.find

class SettingReporter : StateReporter {
    override val type = StateReporterType.project

    override suspend fun report(): List<FusEvent> = buildList {
        SettingsEventGroup.events.forEach { eventData ->
            val eventIdTyped = eventData as EventId2<*, *>
            val key = find(settingsEP, eventIdTyped.eventId)
            // Events with no registered settings key are skipped.
            if (key == null) return@forEach
            // When no value is stored, the default is used, so the is-default flag comes out true.
            val value = queryAllSettingsKey(key).firstOrNull() ?: key.defaultValue
            // Each setting event has two fields: the current value and whether it is the default.
            val fields = eventIdTyped.fields
            val valueField = fields[0]
            val isDefaultField = fields[1]
            // If valueForField returns null, this event is dropped.
            val eventValue = valueForField(valueField, value) ?: return@forEach
            add(FusEvent(eventData, listOf(FieldValue(valueField, eventValue), FieldValue(isDefaultField, value == key.defaultValue))))
        }
    }

    override val group: EventLogGroup
        get() = SettingsEventGroup
}
