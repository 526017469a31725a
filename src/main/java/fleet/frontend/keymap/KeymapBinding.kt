/*
 * Serializable record tying a key chord to the trigger it fires, plus its source.
 */
package fleet.frontend.keymap

import kotlinx.serialization.Serializable
import noria.model.Trigger
import noria.ui.events.Chord

@Serializable
data class KeymapBinding(
  val chord: Chord,
  val trigger: Trigger,
  val source: KeymapSource,
)
