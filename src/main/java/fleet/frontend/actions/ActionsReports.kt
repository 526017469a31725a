/*
 * Defines the usage-statistics schema for action invocations: an enum of invocation methods, a
 * field list whose allowed values come from code constants and from two extension points, and one
 * event, action.invoked, registered in the fleet.actions counter group. Callers fill
 * FieldsDescriptor fields when logging invokedEvent. Plugins widen the accepted action names and
 * owners by registering with ActionTriggersEP and actionOwnersEP.
 */
package fleet.frontend.actions

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.FieldListDescription
import com.jetbrains.fus.reporting.schema.LongEventField
import com.jetbrains.fus.reporting.schema.StringEventField
import com.jetbrains.fus.reporting.schema.StringListEventField
import com.jetbrains.fus.reporting.schema.VarargEventId

import fleet.frontend.fus.ReportUtil
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect

import noria.model.Trigger
import noria.ui.events.shortName
import noria.windowManagement.api.Key
import noria.windowManagement.api.ModifierKey
import noria.windowManagement.api.MouseButton
import noria.windowManagement.extensions.values

object ActionsReports {
    /**
     * Each id becomes an allowed value of InvocationMethodField, so adding a constant widens what
     * that field accepts.
     */
    enum class ActionInvocationMethod(val id: String) {
        Keyboard("keyboard"),
        Mouse("mouse"),
        Reactivity("reactivity"),
        Accessibility("accessibility"),
        Unknown("unknown");
    }

    object FieldsDescriptor: FieldListDescription() {
        /**
         * Refers to ACTION_SHORTCUT_MOUSE_OTHER before its declaration, which works because const
         * vals are compile-time constants. toFusChord reports any button outside this set as that
         * catch-all value.
         */
        val ACTION_MOUSE_BUTTONS: Set<String> = setOf(MouseButton.Left.shortName, MouseButton.Right.shortName, MouseButton.Middle.shortName, ACTION_SHORTCUT_MOUSE_OTHER)

        const val ACTION_SHORTCUT_SEPARATOR = ","
        const val ACTION_SHORTCUT_MOUSE_OTHER = "mouseX"

        val DurationField: LongEventField = EventFields.Long("durationMs", "duration in ms")

        /**
         * Accepted names are the ident of every trigger in every list registered with
         * ActionTriggersEP.
         */
        val NameField: StringEventField =
            ReportUtil.StringFieldValidatedByAllowedValues("actionName", "trigger name, static values from our code") {
                ActionTriggersEP.collect().flatten().map { it.ident }
            }

        val MediatypeField: StringEventField =
            ReportUtil.StringFieldValidatedByAllowedValues(
                "extension",
                "type of a context file, could be extension or a well-known filename like Dockerfile"
            ) {
                ReportUtil.fileExtensions()
            }

        val ToggleStateField: StringEventField = EventFields.String("toggle", listOf("enable", "disable"), "toggle action new state")

        val InvocationMethodField: StringEventField = EventFields.String("invocationMethod", ActionInvocationMethod.values().map { it.id }, "action invocation method (mouse/kb)")

        /**
         * Accepted tokens combine modifier key names, key identifiers and the ACTION_MOUSE_BUTTONS
         * values.
         */
        val ShortcutField: StringListEventField = EventFields.StringList(
            "shortcut",
            ModifierKey.values().map { it.name } + Key.values().map { it.identifier } + ACTION_MOUSE_BUTTONS,
            "shortcut used to invoke the action"
        )

        /**
         * Each registered provider is called and the returned lists are joined, and unknown is
         * always appended so an unowned action can still be reported.
         */
        val OwnerField: StringEventField =
            ReportUtil.StringFieldValidatedByAllowedValues("owner", "owner component of the action, closest big parent such as popup or tool") {
                actionOwnersEP.collect().map { it() }.flatten() + "unknown"
            }



        /**
         * Registers each of the seven fields above with this description, which invokedEvent uses
         * as its field list.
         */
        init {
            field(NameField)
            field(DurationField)
            field(MediatypeField)
            field(ToggleStateField)
            field(InvocationMethodField)
            field(ShortcutField)
            field(OwnerField)
        }
    }

    /**
     * a list of owners (popups, tabs, tools, etc) that can register themselves to know how to report their action owner parts
     */
    val actionOwnersEP = KeyedExtensionPoint<NoKey, () -> List<String>>("fleet.frontend/action-owners")

    /**
     * trigger name, static values from our code
     */
    val ActionTriggersEP = KeyedExtensionPoint<NoKey, List<Trigger>>("fleet.frontend/action-triggers")

    val EventGroup: EventLogGroup = EventLogGroup("fleet.actions", 12, EventLogGroup.Type.COUNTER)
    /**
     * The factory lambda returns the shared FieldsDescriptor object, so every action.invoked event
     * uses that single field list.
     */
    val invokedEvent: VarargEventId<FieldsDescriptor> = EventGroup.registerEvent("action.invoked") { FieldsDescriptor }

}
