/*
 * Extends an editor popup entity with function-valued attributes: an action list built from a
 * chord lookup, plus current chord and modifiers.
 */
package fleet.frontend.editor.actions

import fleet.frontend.editor.components.EditorPopupEntity
import noria.ui.events.Chord
import noria.windowManagement.api.ModifiersState

interface EditorGoToActionPreviewEntity : EditorPopupEntity {
  var actions: ((AvailableActionInfo) -> Chord?) -> List<AvailableActionInfo>

  var currentChord: () -> String?

  var modifiers: () -> ModifiersState?
}
