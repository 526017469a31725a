/*
 * Editor popup entity with a fixed popup key and a mutable list of lines; its companion object
 * also serves as an editor component key.
 */
package fleet.frontend.clipboard

import andel.editor.DocumentComponent
import andel.editor.EditorComponentKey

import fleet.frontend.editor.components.EditorPopupEntity

interface PasteHistoryPopupEntity : EditorPopupEntity {
  override val popupKey: String
    get() = PasteHistoryBufferKey

  var lines: List<String>
  companion object : EditorComponentKey<DocumentComponent> {
    const val PasteHistoryBufferKey: String = "paste-history-buffer"
  }
}
