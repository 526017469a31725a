/*
 * Builds a state-type event log group with one event per registered setting key, choosing a typed
 * value field from each key's type and schema, and maps setting values onto those fields at report
 * time. SettingsEventGroup is built once, on first access, by calling registerAsEvent for every
 * key in settingsEP. Keys whose type fits no case get no event. String fields for other built-in
 * types accept only the default value, which is recorded in defaultOnlyFields and read later by
 * valueForField. registerSettingReporter plugs the group and a SettingReporter into their
 * extension points.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.BaseEventId
import com.jetbrains.fus.reporting.schema.BooleanEventField
import com.jetbrains.fus.reporting.schema.EventField
import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.FloatEventField
import com.jetbrains.fus.reporting.schema.IntEventField
import com.jetbrains.fus.reporting.schema.StringEventField
import com.jetbrains.rhizomedb.lookup

import fleet.common.settings.SettingsKey
import fleet.common.settings.settingsEP
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.editor.EditorRenderingSettingsKeys
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.fus.StateReporters
import fleet.kernel.ChangeScope
import fleet.kernel.pairs
import fleet.kernel.register
import fleet.schema.common.EnumSchema
import fleet.schema.common.ExactValueSchema
import fleet.schema.common.SchemaDocumentationEntity

/**
 * Classifiers of primitive-like types; a setting of one of these types that matches no earlier
 * case in registerAsEvent is reported only as its default or UNKNOWN_VALUE.
 */
private val BUILTINS = listOf(String::class, Byte::class, Short::class, Int::class, Long::class, Float::class, Double::class, Boolean::class)

private const val UNKNOWN_VALUE = "unknown value"

/**
 * Pairs each default-only string field with the string form of its default; registerAsEvent fills
 * it and valueForField searches it.
 */
private val defaultOnlyFields = mutableListOf<Pair<EventField<*>, String>>()

internal val SettingsEventGroup : EventLogGroup by lazy {
    EventLogGroup("fleet.settings", 1, EventLogGroup.Type.STATE).apply {
        settingsEP.pairs().forEach { (_, value) ->
            registerAsEvent(value, this)
        }
    }
}

/**
 * Returns the registered event, or null when no field kind fits the key, in which case nothing is
 * registered; each event carries the value field plus an isDefault boolean field.
 */
internal fun registerAsEvent(settingsKey: SettingsKey<*>, eventGroup: EventLogGroup): BaseEventId? {
    val eventName = settingsKey.key
    val isDefaultValueField = EventFields.Boolean("isDefault")
    val vName = "value"
    // The description comes from the key's schema documentation entity if one exists, else from
    // the presentable name, else from a fixed text.
    val vDesc = lookup(SchemaDocumentationEntity::key, settingsKey.key).firstOrNull()?.documentation?.getOrNull() ?: settingsKey.presentableName ?: "setting actual value"
    val field = when {
        // These keys are compared by identity before any type check, so they get numeric fields
        // whatever their schema.
        settingsKey == FleetFrontendSettingsKeys.zoomLevel || settingsKey == EditorRenderingSettingsKeys.lineSpacing || settingsKey == EditorRenderingSettingsKeys.fontSize -> {
            EventFields.Float(vName, vDesc)
        }

        settingsKey == EditorSettingsKeys.tabSize -> {
            EventFields.Int(vName, vDesc)
        }

        settingsKey.ktype.classifier == Boolean::class -> {
            EventFields.Boolean(vName, vDesc)
        }

        // A String key with a fixed set of variants gets a field limited to the string forms of
        // those variants.
        settingsKey.schema is ExactValueSchema<*> && settingsKey.ktype.classifier == String::class -> {
            EventFields.String(vName, (settingsKey.schema as ExactValueSchema<*>).variants.map { it.toString() }, vDesc)
        }

        settingsKey.schema is EnumSchema -> {
            EventFields.String(vName, (settingsKey.schema as ExactValueSchema<*>).variants.map { it.toString() }, vDesc)
        }

        BUILTINS.contains(settingsKey.ktype.classifier) -> {
            // E.g. an Int key with default 4 allows only "4" and UNKNOWN_VALUE, so any other
            // number is reported as UNKNOWN_VALUE.
            EventFields.String(vName, listOf(settingsKey.defaultValue.toString(), UNKNOWN_VALUE))
                .also { defaultOnlyFields.add(it to settingsKey.defaultValue.toString()) }
        }

        else -> {
            null
        }
    }
    return field?.let { eventGroup.registerEvent(eventName, it, isDefaultValueField) }
}

/**
 * Yields null when the value's runtime type differs from the field's, e.g. a Double for a Float
 * field; string fields take the value via toString, or UNKNOWN_VALUE when it is not the default of a
 * default-only field.
 */
internal fun valueForField(valueField: EventField<*>, value: Any?): Any? {
    return when (valueField) {
        is FloatEventField -> (value as? Float)
        is IntEventField -> (value as? Int)
        is BooleanEventField -> (value as? Boolean)
        is StringEventField -> {
            // Fields are matched by reference, so only the exact field object created in
            // registerAsEvent counts; if the group has not been built yet, the list is empty and
            // every value passes through as its string form.
            val default = defaultOnlyFields.firstOrNull { it.first === valueField }?.second
            if (default == null || value.toString() == default) value.toString() else UNKNOWN_VALUE
        }
        else -> null
    }
}

fun ChangeScope.registerSettingReporter() {
    register(EVENT_LOG_GROUP_EP, this,
             { SettingsEventGroup })
    register(StateReporters.EP, this,
             { SettingReporter() })
}
