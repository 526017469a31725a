package fleet.frontend.editor.actions

import noria.model.ActionPresentation
import noria.model.Trigger

/**
 * An enabled action as the shortcut preview lists it: its presentation and its first trigger.
 */
data class AvailableActionInfo(val presentation: ActionPresentation, val trigger: Trigger?)
